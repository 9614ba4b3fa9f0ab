/*
 * Lists the property contacts for the stored COMMUNITYID. onCreate sends one getContact.do
 * request, and OnResponse parses it into rsContact and shows a name, phone and dial label for each
 * contact. Tapping a row opens the dialer with that contact's phone. The list loads only once per
 * screen instance, unlike the screens that reload in onResume.
 */
package com.solroro.hxcloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.PropertyAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.RsContact;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系物业: 小区物业的联系人和电话, 点击拨号
 */
public class ContactPropertyList extends BaseActivity implements View.OnClickListener, HttpListener, AdapterView.OnItemClickListener {
	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	private RsContact rsContact;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_property_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		message_listView1.setOnItemClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		// The community id is both the query parameter and the id passed to getKey, so FKEY is
		// derived from what is being queried.
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getContact.do?COMMUNITYID=" + COMMUNITYID
				+ "&FKEY=" + c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ACTION_DIAL only fills the number into the dialer; the user still places the call, so no
		// call permission is involved.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rsContact.getData().get(position).getPHONE())));
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		rsContact = gson.fromJson(result, RsContact.class);
		if (!"101".equals(rsContact.getCode())) {
			ToastUtil.showMessage(this, rsContact.getMsg());
			return;
		}
		// Rows follow the order of rsContact.getData() one to one, which is what lets onItemClick
		// map a position straight to a contact.
		List<String[]> rows = new ArrayList<String[]>();
		for (RsContact.Contact i : rsContact.getData()) {
			rows.add(new String[] { i.getCONTACT(), i.getPHONE(), "拨打" });
		}
		message_listView1.setAdapter(new PropertyAdapter(this, rows));
	}
}
