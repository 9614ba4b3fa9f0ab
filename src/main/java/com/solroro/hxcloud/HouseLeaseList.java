/*
 * Lists rental offers in the current community. onCreate sends one getHouseLease.do request keyed
 * by the stored COMMUNITYID, and OnResponse maps each HouseLease to a row of title, description
 * with phone, and monthly price. Rows have no click handler; only the back button reacts.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.PropertyAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.HouseLease;
import com.solroro.hxcloud.vo.RsHouseLease;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋租赁: 本小区的出租信息
 */
public class HouseLeaseList extends BaseActivity implements View.OnClickListener, HttpListener {
	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_lease_list_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getHouseLease.do?COMMUNITYID=" + COMMUNITYID
				+ "&FKEY=" + c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		// Parsed with a fresh Gson and kept only in a local variable, since nothing after row
		// building reads the data.
		RsHouseLease rs = new Gson().fromJson(result, RsHouseLease.class);
		if (!"101".equals(rs.getCode())) {
			ToastUtil.showMessage(this, rs.getMsg());
			return;
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (HouseLease i : rs.getData()) {
			// The middle column joins content and phone with two spaces, and the price gets a
			// per-month suffix: a price of 1500 shows as "1500元/月". Unlike BillList, an empty
			// result shows no notice, just an empty list.
			rows.add(new String[] { i.getTITLE(), i.getCONTENT() + "  " + i.getPHONE(), i.getPRICE() + "元/月" });
		}
		message_listView1.setAdapter(new PropertyAdapter(this, rows));
	}
}
