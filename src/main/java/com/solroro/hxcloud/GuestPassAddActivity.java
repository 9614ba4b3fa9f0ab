/*
 * Creates a visitor pass. Submit checks that the phone and the valid-until time are filled in,
 * then POSTs addGuest.do with the user, community and house from user preferences and the visitor
 * phone and end date from the form. OnResponse shows the server's message and closes the screen on
 * a "101" code.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.util.PrefrenceUtils;

/**
 * 新增访客通行证: 访客手机号、有效时间, 密码由服务器生成
 */
public class GuestPassAddActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private EditText et_phone, et_enddate;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guest_pass_add_layout);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_enddate = (EditText) findViewById(R.id.et_enddate);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		String phone = et_phone.getText().toString().trim();
		String enddate = et_enddate.getText().toString().trim();
		// The phone is checked before the end date, so with both empty only the phone prompt
		// appears. Neither field's format is checked; the text is sent as typed after trimming.
		if (phone.length() == 0) {
			ToastUtil.showMessage(this, "请输入访客手机号");
			return;
		}
		if (enddate.length() == 0) {
			ToastUtil.showMessage(this, "请输入有效时间");
			return;
		}
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("USERID", userId);
		// COMMUNITYID and UNITID come from the current house saved in preferences, so the pass is
		// created for whichever house is currently selected.
		params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
		params.addBodyParameter("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
		params.addBodyParameter("PHONE", phone);
		params.addBodyParameter("ENDDATE", enddate);
		// FKEY is derived from the user id with the same timestamp that is sent in this request.
		params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, TIMESTAMP));
		params.addBodyParameter("TIMESTAMP", TIMESTAMP);
		c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/addGuest.do", params, 1);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		// A new Gson instance is created for each response, because this class keeps no shared
		// instance.
		BaseModel model = new Gson().fromJson(result, BaseModel.class);
		ToastUtil.showMessage(this, model.getMsg());
		if ("101".equals(model.getCode())) {
			finish();
		}
	}
}
