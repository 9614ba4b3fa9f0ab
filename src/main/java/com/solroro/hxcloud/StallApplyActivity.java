/*
 * Submits a parking-stall application with car number, contact name and phone. The form fields are
 * trimmed and all three are required. USERID, COMMUNITYID and UNITID come from stored preferences,
 * and the request is signed with getKey over the user id and the timestamp it carries. The screen
 * closes once the server answers with code "101"; any other answer is only shown as a toast.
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
 * 车位申请: 车牌号、联系人、电话
 */
public class StallApplyActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private EditText et_carno, et_name, et_phone;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stall_apply_layout);
		et_carno = (EditText) findViewById(R.id.et_carno);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	@Override
	public void onClick(View v) {
		// Apart from back, only the submit button uses this listener.
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		String carno = et_carno.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		// Any field that is blank after trimming stops the request with a toast asking for
		// complete information.
		if (carno.length() == 0 || name.length() == 0 || phone.length() == 0) {
			ToastUtil.showMessage(this, "请填写完整信息");
			return;
		}
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("USERID", userId);
		params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
		// Like COMMUNITYID, UNITID is read from stored preferences, so the application is tied to
		// the user's saved unit rather than to any form input.
		params.addBodyParameter("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
		params.addBodyParameter("CARNO", carno);
		params.addBodyParameter("NAME", name);
		params.addBodyParameter("PHONE", phone);
		params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, TIMESTAMP));
		params.addBodyParameter("TIMESTAMP", TIMESTAMP);
		c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/stallApply.do", params, 1);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		// A new Gson is built for each response, since this class keeps no shared instance.
		BaseModel model = new Gson().fromJson(result, BaseModel.class);
		ToastUtil.showMessage(this, model.getMsg());
		if ("101".equals(model.getCode())) {
			finish();
		}
	}
}
