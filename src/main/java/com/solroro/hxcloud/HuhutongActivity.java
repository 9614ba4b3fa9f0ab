/*
 * Provides the intercom dialing screen: an on-screen keypad builds a 6- or 8-digit room number,
 * onClick checks it, splits it into block, cell and unit parts, and sends a findUnit request
 * tagged 1. OnResponse then chains a getHHTUnitCall request tagged 2 when the unit exists, and
 * turns its call-order list into the targets for VideoCallActivity. The fields BLOCKNO, CELLNO,
 * UNITNO, COMMUNITYID and callInfo are written in onClick and read later in OnResponse, so both
 * responses use the number from the last dial press. A receiver registered in onCreate and
 * unregistered in onDestroy shows a toast when a "huhutong" broadcast reports a failed call.
 */
package com.solroro.hxcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.solroro.chad4.VideoCallActivity;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.popuwindow.HelpPopuWindow;
import com.solroro.hxcloud.vo.HuhutongVO;
import com.solroro.hxcloud.vo.HuhutongVO2;
import com.solroro.hxcloud.vo.HuhutongdateVO2;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 
 * @desp 呼叫界面
 *
 */
public class HuhutongActivity extends MBaseActivity implements
		View.OnClickListener, HttpListener {
	private EditText edtNumber;
	private ImageView btnCancel;
	String[] s;
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(HuhutongActivity.this,
			HuhutongActivity.this);
	private String callInfo="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huhutong_layout);
		edtNumber = (EditText) findViewById(R.id.edtNumber);
		// With TYPE_NULL the field gets no text input type, so digits come only from the keypad
		// buttons, which are handled in the default branch of onClick.
		edtNumber.setInputType(InputType.TYPE_NULL);
		btnCancel = (ImageView) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		findViewById(R.id.btn_0).setOnClickListener(this);
		findViewById(R.id.btn_1).setOnClickListener(this);
		findViewById(R.id.btn_2).setOnClickListener(this);
		findViewById(R.id.btn_3).setOnClickListener(this);
		findViewById(R.id.btn_4).setOnClickListener(this);
		findViewById(R.id.btn_5).setOnClickListener(this);
		findViewById(R.id.btn_6).setOnClickListener(this);
		findViewById(R.id.btn_7).setOnClickListener(this);
		findViewById(R.id.btn_8).setOnClickListener(this);
		findViewById(R.id.btn_9).setOnClickListener(this);
		findViewById(R.id.btn_xin).setOnClickListener(this);
		findViewById(R.id.huhubohao).setOnClickListener(this);
		findViewById(R.id.btn_jin).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.shiyongzhinan).setOnClickListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("huhutong");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * 接收当前的Action 动作
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A broadcast without this extra reads as -1, so it falls into the default branch and
			// shows the offline toast. Only 200 stays silent.
			int returnMsg = intent.getIntExtra("returnMsg", -1);
			switch (action) {
			case "huhutong":
				switch (returnMsg) {
				case 200:
					break;
				case 404:
					ToastUtil.showMessage(context, "用户不在线");
					userId = userId + 1;
					break;
				default:
					ToastUtil.showMessage(context, "用户不在线");
					break;
				}

				break;

			default:
				break;
			}

		}
	};
	Gson gson = new Gson();
	String userId = "";
	int userIndex = 0;
	/**
	 * CELLNO is null exactly when the last dialed number had 6 digits; the request builders below
	 * use that null to leave the CELLNO parameter out.
	 */
	private String BLOCKNO, CELLNO, UNITNO, COMMUNITYID;
	/**
	 * Cleared at the start of every tag 2 response, so the list never keeps targets from an
	 * earlier call.
	 */
	private ArrayList<String> callInfos = new ArrayList<>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.btnCancel:
			setEditValue();

			break;

		case R.id.huhubohao:
			String num = edtNumber.getText().toString();
			if (num.equals("")) {
				ToastUtil.showMessage(getApplicationContext(), "呼叫号码不能为空");
				return;
			}
			// The pattern also matches an empty string, which is why the empty check above must
			// run first.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(num);
			if (!isNum.matches()) {
				ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
				return;
			}

			// Together these checks allow only lengths 6 and 8.
			if (num.length() < 6) {
				ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
				return;
			}
			if (num.length() > 8) {
				ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
				return;
			}
			if (num.length() == 7) {
				ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
				return;
			}
			// Example: "011203" gives BLOCKNO "01", CELLNO null, UNITNO "1203". Every accepted
			// number sets CELLNO again, so an old cell number cannot carry over.
			if (num.length() == 6) {
				BLOCKNO = num.substring(0, 2);
				CELLNO = null;
				UNITNO = num.substring(2, 6);
			}
			// Example: "01021203" gives BLOCKNO "01", CELLNO "02", UNITNO "1203".
			if (num.length() == 8) {
				BLOCKNO = num.substring(0, 2);
				CELLNO = num.substring(2, 4);
				UNITNO = num.substring(4, 8);
			}
			// Compares the dialed number with the user's own block and unit saved at login, which
			// covers the 6-digit form.
			String dbhousing = PrefrenceUtils.getStringUser("BLOCKNO", this)
					+ PrefrenceUtils.getStringUser("UNITNO", this);
			if (num.equals(dbhousing)) {
				ToastUtil.showMessage(getApplicationContext(), "不能呼叫自己");
				return;
			}
			// The 8-digit self-check is done only when the saved CELLREQD flag is "T", because
			// only then was a CELLNO saved at login.
			if (CELLNO != null) {
				if (PrefrenceUtils.getStringUser("CELLREQD", this).equals("T")) {
					String s = PrefrenceUtils.getStringUser("BLOCKNO", this)
							+ PrefrenceUtils.getStringUser("CELLNO", this)
							+ PrefrenceUtils.getStringUser("UNITNO", this);
					if (num.equals(s)) {
						ToastUtil.showMessage(getApplicationContext(), "不能呼叫自己");
						return;
					}
				}
			}
			// The call target is the saved community id followed by the parsed parts, for example
			// community id + "01" + "02" + "1203". Tag 2 responses later add one suffix per
			// call-order entry.
			if (CELLNO != null) {
				callInfo = PrefrenceUtils.getStringUser("COMMUNITYID",
						HuhutongActivity.this)
						+ BLOCKNO + CELLNO + UNITNO;
			} else {
				callInfo = PrefrenceUtils.getStringUser("COMMUNITYID",
						HuhutongActivity.this) + BLOCKNO + UNITNO;
			}
			String ownCallInfo=PrefrenceUtils.getStringUser("CALLINFO", this);
			if(callInfo.equals(ownCallInfo)){
				ToastUtil.showMessage(getApplicationContext(), "不能呼叫自己");
				return;
			}

			COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID",
					HuhutongActivity.this);
			// The key comes from the community id and the current time in milliseconds, and both
			// are sent, so each request carries its own timestamp.
			String timestamp1 = System.currentTimeMillis() + "";
			String fkey = c2BHttpRequest.getKey(COMMUNITYID, timestamp1);
			if (CELLNO != null) {
				c2BHttpRequest
						.getHttpResponse(
								"https://203.0.113.10:9000/zhcloud/appcity/findUnit.do?"
										+ "COMMUNITYID=" + COMMUNITYID
										+ "&BLOCKNO=" + BLOCKNO + "&CELLNO="
										+ CELLNO + "&UNITNO=" + UNITNO
										+ "&FKEY=" + fkey + "&TIMESTAMP="
										+ timestamp1, 1);
			} else {
				c2BHttpRequest
						.getHttpResponse(
								"https://203.0.113.10:9000/zhcloud/appcity/findUnit.do?"
										+ "COMMUNITYID=" + COMMUNITYID
										+ "&BLOCKNO=" + BLOCKNO + "&UNITNO="
										+ UNITNO + "&FKEY=" + fkey
										+ "&TIMESTAMP=" + timestamp1, 1);
			}
			break;
		// Opens the help popup anchored at the pressed view.
		case R.id.shiyongzhinan:
			new HelpPopuWindow(this, v);
			break;
		default:
			// Digit buttons have no case of their own; each keeps its digit as the view tag. Both
			// insert branches add the digit at the end of the text.
			String dial = v.getTag().toString();
			if (null != dial && !dial.equals("")) {
				Editable text = edtNumber.getText();
				int length = text.length();
				if ((length > 0)) {
					text.insert(length, dial);
				} else {
					text.insert(0, dial);
				}
			}
			break;
		}
	}

	/**
	 * 删除一个字符
	 */
	private void setEditValue() {
		// Deletes the character just before the cursor, so it does nothing when the cursor is at
		// position 0 or the field is empty.
		int cursor = edtNumber.getSelectionStart();

		if (cursor > 0) {
			Editable text = edtNumber.getText();
			text.delete(cursor - 1, cursor);
		}
	}

	/**
	 * 当前数据返回
	 */

	@Override
	public void OnResponse(String RespJsonStr, int connectType) {
		if (null != RespJsonStr) {
			// Tag 1 is the findUnit check; tag 2 is the call-order list. A null body is ignored.
			switch (connectType) {
			case 1:
				HuhutongVO listVO = gson.fromJson(RespJsonStr,
						HuhutongVO.class);
				// "101" is the success code. Only then is the second request sent, using the same
				// fields that onClick set for this number.
				if (listVO.getCode().equals("101")) {
					String timestamp1 = System.currentTimeMillis() + "";
					String fkey = c2BHttpRequest.getKey(COMMUNITYID, timestamp1);
					if (CELLNO != null) {
						c2BHttpRequest
								.getHttpResponse(
										"https://203.0.113.10:9000/zhcloud/appDevice/getHHTUnitCall.do?"
												+ "COMMUNITYID=" + COMMUNITYID
												+ "&BLOCKNO=" + BLOCKNO
												+ "&CELLNO=" + CELLNO
												+ "&UNITNO=" + UNITNO + "&FKEY="
												+ fkey + "&TIMESTAMP="
												+ timestamp1, 2);
					} else {
						c2BHttpRequest
								.getHttpResponse(
										"https://203.0.113.10:9000/zhcloud/appDevice/getHHTUnitCall.do?"
												+ "COMMUNITYID=" + COMMUNITYID
												+ "&BLOCKNO=" + BLOCKNO
												+ "&UNITNO=" + UNITNO + "&FKEY="
												+ fkey + "&TIMESTAMP="
												+ timestamp1, 2);
					}
				} else {
					ToastUtil.showMessage(getApplicationContext(),
							listVO.getMsg());
				}
				break;
			case 2:
				callInfos.clear();
				HuhutongVO2 listVO2 = gson.fromJson(RespJsonStr,
						HuhutongVO2.class);
				if (listVO2.getCode().equals("101")) {
					List<HuhutongdateVO2> callOrders = listVO2.getData();
					if (callOrders.size() > 0) {
						for (HuhutongdateVO2 huhutongdateVO2 : callOrders) {
							// CALLORDERSTR is split on "|". Example: "3|0||5" adds callInfo+"3"
							// and callInfo+"5", skipping the empty and "0" parts.
							String[] CALLORDERSTRS = huhutongdateVO2
									.getCALLORDERSTR().split("\\|");
							for (String call : CALLORDERSTRS) {
								if (!call.equals("") && !call.equals("0")) {
									callInfos.add(callInfo + call);
								}
							}
						}
					}

					// The video call starts only when at least one target survived the filtering;
					// otherwise nothing is shown.
					if (callInfos.size() > 0) {
						Intent intent = new Intent(getApplicationContext(), VideoCallActivity.class);
						intent.putExtra("index", 1);
						intent.putExtra("callInfos", callInfos);
						intent.putExtra("cInfo", "123");
						startActivity(intent);
					}
				} else {
					ToastUtil.showMessage(getApplicationContext(),
							listVO2.getMsg());
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
		// activity.
		if (null != receiver) {
			unregisterReceiver(receiver);
		}

	}
}
