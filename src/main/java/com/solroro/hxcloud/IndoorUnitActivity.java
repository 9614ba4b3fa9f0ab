/*
 * Shows the current house's indoor units in a grid. onCreate sends one getIndoorUnit.do request
 * for the stored UNITID. OnResponse hands the parsed data list to UnLockAdapter, or shows the
 * server message when the code is not "101".
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.UnLockAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.RsUsersKeysListResultVO;
import com.solroro.util.PrefrenceUtils;

/**
 * 室内单元: 当前房屋的室内机, 名称和状态
 */
public class IndoorUnitActivity extends BaseActivity implements HttpListener, View.OnClickListener {
	private C2BHttpRequest c2BHttpRequest;
	private GridView gridView;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indoor_unit_activity);
		gridView = (GridView) findViewById(R.id.indoor_gridview);
		findViewById(R.id.regis_back).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(UNITID, timestamp);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getIndoorUnit.do?UNITID="
				+ UNITID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			// The reply is parsed as RsUsersKeysListResultVO, and its data list goes to the
			// adapter as is.
			RsUsersKeysListResultVO data = gson.fromJson(result, RsUsersKeysListResultVO.class);
			if ("101".equals(data.getCode())) {
				// An empty list still gets an adapter, so the grid is shown empty and a notice is
				// displayed alongside it.
				if (data.getData().size() == 0) {
					ToastUtil.showMessage(this, "当前没有室内单元");
				}
				gridView.setAdapter(new UnLockAdapter(this, data.getData()));
			} else {
				ToastUtil.showMessage(this, data.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and only its id finishes the
		// screen.
		if (v.getId() == R.id.regis_back) {
			finish();
		}
	}
}
