/*
 * Shows the user's own rental listings and lets them post a new one from four text fields on the
 * same screen. onCreate wires the views and calls initData, which requests the list with request
 * id 1; the add button posts a form with request id 2. OnResponse tells the two replies apart by
 * reqId. A successful add clears the form and calls initData again so the new listing appears,
 * while the list reply becomes three-string rows for PropertyAdapter. Every request is signed with
 * an FKEY from getKey over the user id and the same TIMESTAMP sent with it.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.adapter.PropertyAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.hxcloud.vo.HouseLease;
import com.solroro.hxcloud.vo.RsHouseLease;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的出租: 我发布的出租信息, 发布新的出租
 */
public class MyHouseLeaseList extends BaseActivity implements View.OnClickListener, HttpListener {
	private ListView message_listView1;
	private EditText et_title, et_price, et_phone, et_content;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_house_lease_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		et_title = (EditText) findViewById(R.id.et_title);
		et_price = (EditText) findViewById(R.id.et_price);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initData();
	}

	/**
	 * Reloads the list and is called both from onCreate and after a successful add; each list
	 * reply installs a fresh adapter rather than appending.
	 */
	private void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getMyHouseLease.do?USERID=" + userId
				+ "&FKEY=" + c2BHttpRequest.getKey(userId, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	/**
	 * Only the back button and the add button have this listener, so every click other than back
	 * is an add.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		String title = et_title.getText().toString().trim();
		String price = et_price.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		// All four fields must be non-blank after trimming; otherwise a toast asks for complete
		// information and nothing is sent.
		if (title.length() == 0 || price.length() == 0 || phone.length() == 0 || content.length() == 0) {
			ToastUtil.showMessage(this, "请填写完整信息");
			return;
		}
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("USERID", userId);
		// COMMUNITYID comes from stored preferences, not from the form, so the listing is filed
		// under the user's saved community.
		params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
		params.addBodyParameter("TITLE", title);
		params.addBodyParameter("PRICE", price);
		params.addBodyParameter("PHONE", phone);
		params.addBodyParameter("CONTENT", content);
		params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, TIMESTAMP));
		params.addBodyParameter("TIMESTAMP", TIMESTAMP);
		c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/addHouseLease.do", params, 2);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		if (reqId == 2) {
			BaseModel model = gson.fromJson(result, BaseModel.class);
			ToastUtil.showMessage(this, model.getMsg());
			// Only code "101" counts as success. On any other code the server message is still
			// shown, but the form keeps its input for another try.
			if ("101".equals(model.getCode())) {
				et_title.setText("");
				et_price.setText("");
				et_phone.setText("");
				et_content.setText("");
				initData();
			}
			return;
		}
		RsHouseLease rs = gson.fromJson(result, RsHouseLease.class);
		if (!"101".equals(rs.getCode())) {
			ToastUtil.showMessage(this, rs.getMsg());
			return;
		}
		// Each row is {title, content plus two spaces plus phone, price with a per-month suffix};
		// for example, price "1500" shows as "1500元/月".
		List<String[]> rows = new ArrayList<String[]>();
		for (HouseLease i : rs.getData()) {
			rows.add(new String[] { i.getTITLE(), i.getCONTENT() + "  " + i.getPHONE(), i.getPRICE() + "元/月" });
		}
		message_listView1.setAdapter(new PropertyAdapter(this, rows));
	}
}
