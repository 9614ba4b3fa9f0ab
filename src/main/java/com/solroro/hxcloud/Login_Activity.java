/*
 * Handles sign-in: the login button checks that both fields are filled and posts mobile number,
 * password, timestamp and key as request 1. The response goes to putlogin, which saves the user's
 * housing details and call identity to user preferences and sends request 2 for the community's
 * Bluetooth devices. Request 2's answer is saved by putDevices. onResponseResult holds the latest
 * response body and is shared by both paths. Broadcasts tell other components that user data
 * changed.
 */
package com.solroro.hxcloud;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.CommMeth;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.RsHousing;
import com.solroro.hxcloud.vo.RsSUserVO;
import com.solroro.hxcloud.vo.Rsyaoyiyao;
import com.solroro.util.PrefrenceUtils;

/**
 * 登陆界面
 */
public class Login_Activity extends BaseActivity implements View.OnClickListener,
		HttpListener {
	private Login_Activity mContext;
	private SharedPreferences sp1;
	private ImageButton login_textView04;
	private boolean passwordHidden;
	private EditText login_editText1;
	private EditText login_editText2;
	private String UserName = "";
	private String Password = "";
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(Login_Activity.this,
			this);
	private String onResponseResult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.login);
		initView();
		sp1 = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Starts hidden so the first tap on textPassword shows the password in plain text.
		passwordHidden = true;
	}

	@SuppressWarnings("deprecation")
	private void putlogin() {
		// Code "101" means success. An empty data list stores state "1" and skips every housing
		// field; otherwise only the first housing entry is used and state becomes "2".
		rsSUserInfoResultVO = gson.fromJson(onResponseResult, RsSUserVO.class);
		if (onResponseResult != null) {
			if (rsSUserInfoResultVO.getCode().equals("101")) {
				if (rsSUserInfoResultVO.getData().size() == 0) {
					PrefrenceUtils.saveUser("state", "1", mContext);
				} else {
					RsHousing.Housing infoVO = rsSUserInfoResultVO.getData().get(0);
					// When CELLREQD is "T" the cell name is part of the label, for example
					// community + block + cell + unit + "室"; otherwise the cell is left out.
					if (infoVO.getCELLREQD().equals("T")) {
						PrefrenceUtils.saveUser("HOUSING", infoVO
								.getCOMMUNITYNAME()
								+ infoVO.getBLOCKNAME()
								+ infoVO.getCELLNAME() + infoVO.getUNITNO()
								+ "室", mContext);
					} else {
						PrefrenceUtils.saveUser("HOUSING", infoVO
								.getCOMMUNITYNAME()
								+ infoVO.getBLOCKNAME()
								+ infoVO.getUNITNO() + "室", mContext);
					}
					PrefrenceUtils.saveUser("COMMUNITYNAME", infoVO
							.getCOMMUNITYNAME()
							+ "", mContext);
					PrefrenceUtils.saveUser("UNITID", infoVO.getUNITID() + "",
							mContext);// 单元id

					PrefrenceUtils.saveUser("BLOCKID", infoVO.getBLOCKID() + "",
							mContext);// 唯一的标识符
					PrefrenceUtils.saveUser("BLOCKNO", infoVO.getBLOCKNO() + "",
							mContext);// 楼栋号
					PrefrenceUtils.saveUser("OPERID", infoVO.getOPERID() + "",
							mContext);
					PrefrenceUtils.saveUser("UNITAREA", infoVO.getUNITAREA()
							+ "", mContext);
					PrefrenceUtils.saveUser("COMMUNITYID", infoVO
							.getCOMMUNITYID()
							+ "", mContext);
					PrefrenceUtils.saveUser("SHOPID", infoVO.getSHOPID() + "",
							mContext);
					PrefrenceUtils.saveUser("state", "2", mContext);

					PrefrenceUtils.saveUser("UNITNO", infoVO.getUNITNO(),
							mContext);

					// 获取小区蓝牙设备列表
					String timestamp1 = System.currentTimeMillis() + "";
					// The device request is built from the housing entry's community id, and its
					// response comes back through OnResponse with tag 2.
					String fkey = c2BHttpRequest.getKey(infoVO.getCOMMUNITYID()
							+ "", timestamp1);
					c2BHttpRequest
							.getHttpResponse(
									"https://203.0.113.10:9000/zhcloud//appcity/listAllBluthoohByCommunityid.do?"
											+ "COMMUNITYID="
											+ infoVO.getCOMMUNITYID()
											+ "&FKEY=" + fkey + "&TIMESTAMP="
											+ timestamp1, 2);

					if (infoVO.getCELLREQD().equals("T")) {
						PrefrenceUtils.saveUser("CELLID", infoVO.getCELLID(),
								mContext);// 小单元id
						PrefrenceUtils.saveUser("CELLNO", infoVO.getCELLNO(),
								mContext);// 单元号
						PrefrenceUtils.saveUser("CELLREQD",
								infoVO.getCELLREQD(), mContext);// 是否是单元
						PrefrenceUtils.saveUser("CELLNAME",
								infoVO.getCELLNAME(), mContext);// 单元的名字
						// CALLINFO joins community id, block number, unit number, cell number
						// (only when CELLREQD is "T") and the user's rid. HuhutongActivity
						// compares against this value to block self-calls.
						PrefrenceUtils.saveUser(
								"CALLINFO",
								infoVO.getCOMMUNITYID()
										+ infoVO.getBLOCKNO() + ""
										+ infoVO.getUNITNO() + ""
										+ infoVO.getCELLNO()
										+ rsSUserInfoResultVO.getRid(), mContext);
					} else {
						PrefrenceUtils.saveUser("CELLREQD",
								infoVO.getCELLREQD(), mContext);// 是否是单元
						PrefrenceUtils.saveUser(
								"CALLINFO",
								infoVO.getCOMMUNITYID()
										+ infoVO.getBLOCKNO() + ""
										+ infoVO.getUNITNO()
										+ rsSUserInfoResultVO.getRid(), mContext);
					}
					// Sent after all housing fields are saved, so receivers reading preferences
					// see the new values.
					sendBroadcast(new Intent("CLL_REGISTER"));// 当前用户信息改变了
				}
				//保存手机号码
				PrefrenceUtils.saveUser("MOBILE", UserName, mContext);
				// 保存用户id
				PrefrenceUtils.saveUser("userId",
						rsSUserInfoResultVO.getRid() + "", mContext);
				sendBroadcast(new Intent("JPush"));
				ToastUtil.showMessage(mContext, rsSUserInfoResultVO.getMsg());
				// The screen closes only on success; on failure the server message is shown and
				// the form stays open.
				finish();
			} else {
				ToastUtil.showMessage(mContext, rsSUserInfoResultVO.getMsg());
			}

		}

	}

	RsSUserVO rsSUserInfoResultVO;

	private void initView() {
		findViewById(R.id.login_textView02).setOnClickListener(this);
		login_textView04 = (ImageButton) findViewById(R.id.login_textView04);
		login_textView04.setOnClickListener(this);
		login_editText1 = (EditText) findViewById(R.id.login_editText1);
		login_editText2 = (EditText) findViewById(R.id.login_editText2);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.button02).setOnClickListener(this);
		findViewById(R.id.textPassword).setOnClickListener(this);
	}

	Gson gson = new Gson();

	@Override
	public void OnResponse(String content, int connectType) {
		onResponseResult = content;
		if (onResponseResult != null) {
			switch (connectType) {
			case 1:
				putlogin();
				break;
			case 2:
				// Devices are saved only on code "101" with a non-empty list; with an empty list
				// the message shown comes from the earlier login response.
				mRsyaoyiyao = gson.fromJson(onResponseResult, Rsyaoyiyao.class);
				if (onResponseResult != null) {
					if (mRsyaoyiyao.getCode().equals("101")) {

						if (mRsyaoyiyao.getData().size() > 0) {
							putDevices(mRsyaoyiyao, mContext);
						} else {
							ToastUtil.showMessage(mContext,
									rsSUserInfoResultVO.getMsg());
						}

					}
				}

			default:
				break;
			}
		}
	}

	String u = "";
	String p = "";
	private String DEVTYPE="";
	Rsyaoyiyao mRsyaoyiyao;

	/**
	 * 保存小区蓝牙设备: DEVMAC, EKEY, DEVSN 以逗号连接, DEVTYPE 和 LOCKID 取第一个
	 */
	static void putDevices(Rsyaoyiyao mRsyaoyiyao, Context mContext) {
		String DEVMAC = "", EKEY = "", DEVSN = "";
		for (int i = 0; i < mRsyaoyiyao.getData().size(); i++) {
			DEVMAC += mRsyaoyiyao.getData().get(i)
					.getDEVMAC()
					+ ",";
			EKEY += mRsyaoyiyao.getData().get(i).getEKEY()
					+ ",";
			DEVSN += mRsyaoyiyao.getData().get(i).getDEVSN()
					+ ",";
		}
		PrefrenceUtils.saveUser("DEVMAC",
				DEVMAC.substring(0, DEVMAC.length() - 1),
				mContext);
		PrefrenceUtils.saveUser("DEVTYPE", mRsyaoyiyao
				.getData().get(0).getDEVTYPE(), mContext);
		PrefrenceUtils.saveUser("EKEY",
				EKEY.substring(0, EKEY.length() - 1),
				mContext);
		PrefrenceUtils.saveUser("DEVSN",
				DEVSN.substring(0, DEVSN.length() - 1),
				mContext);
		PrefrenceUtils.saveUser("LOCKID", mRsyaoyiyao.getData().get(0).getRID() + "", mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		// 隐藏和显示密码
		case R.id.textPassword:
			// Flips between plain text and dots and keeps passwordHidden in step with the field's
			// current display.
			if (passwordHidden) {
				passwordHidden = false;
				// 把密码明文显示
				HideReturnsTransformationMethod method = HideReturnsTransformationMethod
						.getInstance();
				login_editText2.setTransformationMethod(method);
			} else {
				passwordHidden = true;
				// 把密码转换成小圆点
				TransformationMethod method2 = PasswordTransformationMethod
						.getInstance();
				login_editText2.setTransformationMethod(method2);
			}

			break;
		case R.id.button02:// 找回密码
			setClass(mContext, Password_Activity.class);
			break;
		case R.id.login_textView04:
			UserName = login_editText1.getText().toString();
			Password = login_editText2.getText().toString();
			if (UserName.equals("")) {
				ToastUtil.showMessage1(Login_Activity.this, "用户名不能为空！", 300);
				return;
			}
			if (Password.equals("")) {
				ToastUtil.showMessage1(Login_Activity.this, "密码不能为空！", 300);
				return;
			}
			// The user name is stored in "userInfo" before the network check, so it is kept even
			// when no request is sent.
			sp1.edit().putString("UserName", UserName).commit();

			// When checkNetworkState returns false, no request is sent and no progress dialog
			// appears.
			if (CommMeth.checkNetworkState(mContext)) {
				showProgressDialog(mContext, "请稍候,正在登录.....");
				RequestParams params = new RequestParams();
				String timestamp1 = System.currentTimeMillis() + "";
				// The key comes from the mobile number and the current timestamp, and both are
				// sent in the body so they match.
				String fkey = c2BHttpRequest.getKey(UserName + "", timestamp1);
				params.addBodyParameter("FKEY", fkey);
				params.addBodyParameter("TIMESTAMP", timestamp1);
				params.addBodyParameter("MOBILE", UserName);
				params.addBodyParameter("PASSWORD", Password);
				c2BHttpRequest
						.postHttpResponse(
								"https://203.0.113.10:9000/zhcloud/appcity/login.do",
								params, 1);
			}
			break;
		case R.id.login_textView02:// 注册
			setClass(mContext, MyRegister_Activity.class);
			break;

		default:
			break;
		}
	}

}
