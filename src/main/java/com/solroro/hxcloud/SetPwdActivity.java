/*
 * Changes the logged-in user's password. onClick checks the three fields and posts the old and new
 * passwords with USERID, signed by getKey over the user id and the timestamp. OnResponse shows the
 * server message and closes the screen only on code "101"; otherwise the fields are left filled
 * for a retry.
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
 * 修改密码: 原密码、新密码、确认密码
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private EditText et_old_pwd, et_new_pwd, et_new_pwd2;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pwd_activity);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_new_pwd2 = (EditText) findViewById(R.id.et_new_pwd2);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	@Override
	public void onClick(View v) {
		// Only back and submit have this listener, so any other click is the submit.
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		String old = et_old_pwd.getText().toString();
		String pwd = et_new_pwd.getText().toString();
		// Passwords are not trimmed. A blank old or new password stops the request before the
		// confirmation is checked.
		if (old.equals("") || pwd.equals("")) {
			ToastUtil.showMessage1(this, "密码不能为空", 300);
		} else if (!pwd.equals(et_new_pwd2.getText().toString())) {
			ToastUtil.showMessage1(this, "两次密码输入不一样", 300);
		} else {
			String userId = PrefrenceUtils.getStringUser("userId", this);
			String TIMESTAMP = System.currentTimeMillis() + "";
			RequestParams params = new RequestParams();
			params.addBodyParameter("USERID", userId);
			params.addBodyParameter("OLDPASSWORD", old);
			params.addBodyParameter("PASSWORD", pwd);
			params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, TIMESTAMP));
			params.addBodyParameter("TIMESTAMP", TIMESTAMP);
			c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/updatePassword.do", params, 1);
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			BaseModel model = gson.fromJson(result, BaseModel.class);
			ToastUtil.showMessage(this, model.getMsg());
			if ("101".equals(model.getCode())) {
				finish();
			}
		}
	}
}
