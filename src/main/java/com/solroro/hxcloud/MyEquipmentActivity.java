/*
 * Shows a grid of device features in which each grid position maps to a fixed action. Positions 3
 * and 5 are gated on the saved "state" preference the same way the personal-center menu is. On
 * creation the screen also requests the community's notices, signed with a key that C2BHttpRequest
 * derives from the community id and a timestamp. The reply comes back through OnResponse under
 * request id 1.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.db.dao.MsgDao;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.view.UpMarqueeTextView;
import com.solroro.util.PrefrenceUtils;
import com.solroro.wuye.shebei_Adapter;

import java.util.ArrayList;
import java.util.List;

public class MyEquipmentActivity extends BaseActivity implements
		View.OnClickListener, HttpListener {
	private List<String> list = new ArrayList<String>();
	private GridView gridView;
	
	private UpMarqueeTextView tv_kuaibao;
	private MyEquipmentActivity mContext;
	Gson gson = new Gson();
	private MsgDao msgDao;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		setContentView(R.layout.wodeshebei);
		gridView = (GridView) findViewById(R.id.shebei_gridview);
		shebei_Adapter mBaseAdapter = new shebei_Adapter(this);
		gridView.setAdapter(mBaseAdapter);
		initView();
		initData();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String state = PrefrenceUtils.getStringUser("state",
						mContext);
				// Positions follow the adapter's item order: 1 and 2 only show a message, 4 opens
				// through the base activity's setClass, and 3 and 5 share the login and
				// house-verification gate.
				switch (position) {
				case 0:
					openActivity(GuestPassActivity.class);
					break;
				case 1:
					ToastUtil.showMessage(mContext, "二维码!");
					break;
				case 2:
					ToastUtil.showMessage(mContext, "我的慧屋!");
					break;
				case 4:
					setClass(mContext, HuhutongActivity.class);
					break;
				case 3:
				case 5:
					// "0" sends the user to login and "1" to the housing list; only other states
					// reach position 3's screen, which gets the first comma-separated gate entry
					// plus the integer DEVTYPE and LOCKID, or position 5's indoor-unit screen.
					if (state.equals("0")) {
						ToastUtil.showMessage(mContext,"请先登录");
						openActivity(Login_Activity.class);
					} else if (state.equals("1")) {
						ToastUtil.showMessage(mContext, "请先验证房屋");
						openActivity(HousingList.class);
					} else if (position == 3) {
						// 摇一摇开门: the first of the community's gates saved at login
						startActivity(new Intent(mContext, yaoyiyao.class)
								.putExtra("reader_sn", PrefrenceUtils.getStringUser("DEVSN", mContext).split(",")[0])
								.putExtra("dev_mac", PrefrenceUtils.getStringUser("DEVMAC", mContext).split(",")[0])
								.putExtra("ekey", PrefrenceUtils.getStringUser("EKEY", mContext).split(",")[0])
								.putExtra("dev_type", Integer.parseInt(PrefrenceUtils.getStringUser("DEVTYPE", mContext)))
								.putExtra("LOCKID", Integer.parseInt(PrefrenceUtils.getStringUser("LOCKID", mContext))));
					} else {
						openActivity(IndoorUnitActivity.class);
					}
					break;
				default:
					break;
				}

			}
		});

	}

	private void initData() {
		// This activity is the listener, so the reply arrives in OnResponse with the request id
		// passed below.
		c2BHttpRequest = new C2BHttpRequest(this, this);
		String COMMUNITYID=PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		// The same millisecond timestamp is fed to getKey and sent as TIMESTAMP, so FKEY and
		// TIMESTAMP in the query always match.
		String TIMESTAMP=System.currentTimeMillis()+"";
		String key = c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getNotice.do?COMMUNITYID="+COMMUNITYID
				+ "&FKEY="+key+"&TIMESTAMP="+TIMESTAMP, 1);
		
	}

	/**
	 * Called by C2BHttpRequest with the reply body and the reqId given to getHttpResponse (1 for
	 * notices).
	 */
	@Override
	public void OnResponse(final String result, int reqId) {

	
	}

	private void initView() {
		// Only the back button goes through onClick; grid taps go through the item listener set in
		// onCreate.
		findViewById(R.id.regis_back).setOnClickListener(this);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			// Closes this screen and returns to the previous activity on the back stack.
			finish();
			break;
		default:
			break;
		}
	}

}
