/*
 * Shows the current unit's call order as a draggable list and saves the reordered list when the
 * user leaves. initData requests the order and names (request 1), and OnResponse pairs them into
 * the list items for DragListAdapter. The adapter reports each new order to mHandler, which only
 * stores it in CALLORDERSTR. The back button calls loadData, which posts that string (request 2)
 * and then closes the screen.
 */
package com.solroro.hxcloud;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.adapter.DragListAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.list.DragListView;
import com.solroro.hxcloud.vo.DragList;
import com.solroro.hxcloud.vo.RsDragList;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;

public class DragListActivity extends Activity implements HttpListener, View.OnClickListener {
	private DragListView dragListView;
	private DragListAdapter mAdapter = null;
	private ArrayList<String> mData = new ArrayList<String>();
	/**
	 * Receives reorder messages from DragListAdapter: what 1 carries the new order string under
	 * the key CALLORDERSTR, which is only stored here and sent on back.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				CALLORDERSTR = msg.getData().getString("CALLORDERSTR");
			}
		};
	};
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();
	/**
	 * Stays null until the first reorder message, so loadData sends nothing when the list was
	 * never rearranged.
	 */
	String CALLORDERSTR;
	DragList msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drag_list_main);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
	}

	private void initView() {
		dragListView = (DragListView) findViewById(R.id.other_drag_list);
		findViewById(R.id.regis_back).setOnClickListener(this);
		initData();
	}

	public void initData() {
		String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
		String timestamp = System.currentTimeMillis() + "";
		// Key derived from UNITID and the same timestamp sent as TIMESTAMP.
		String key = c2BHttpRequest.getKey(UNITID, timestamp);
		String url = "https://203.0.113.10:9000/zhcloud/appcity/getCallOrderStr.do?" + "UNITID=" + UNITID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
		c2BHttpRequest.getHttpResponse(url, 1);
	}

	/**
	 * Sends the order as POST body parameters with reqId 2, signed the same way as initData.
	 */
	public void loadData() {
		if(CALLORDERSTR!=null){
			RequestParams params = new RequestParams();
			String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
			String timestamp = System.currentTimeMillis() + "";
			String key = c2BHttpRequest.getKey(UNITID, timestamp);
			params.addBodyParameter("FKEY", key);
			params.addBodyParameter("TIMESTAMP", timestamp);
			params.addBodyParameter("CALLORDERSTR", CALLORDERSTR);
			params.addBodyParameter("UNITID", UNITID);
			c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/editCallOrderStr.do?", params, 2);
		}
	}
	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			switch (reqId) {
			case 1:
				RsDragList data = gson.fromJson(result, RsDragList.class);
				if ("101".equals(data.getCode())) {
					if (data.getData().getREALNAME() != null) {
						// split takes a regex, so the pipe is escaped. Names and orders are paired
						// by index, which requires CALLORDERSTR to have at least as many segments
						// as REALNAME: "A|B" with "2|1" gives the items "2,A" and "1,B".
						String[] realNames = data.getData().getREALNAME().split("\\|");
						String[] callOrders = data.getData().getCALLORDERSTR().split("\\|");
						for (int i = 0; i < realNames.length; i++) {
							mData.add(callOrders[i] + "," + realNames[i]);
						}
						mAdapter = new DragListAdapter(this, mData, mHandler);
						dragListView.setAdapter(mAdapter);
					}
				} else {
					ToastUtil.showMessage(this, data.getMsg());
				}
				break;
			// The reply to the save is not inspected.
			case 2:
				Log.i("", "");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			// The save request is sent before the screen closes; its reply reaches case 2, which
			// does nothing with it.
			loadData();
			finish();
			break;
		default:
			break;
		}
	}

}
