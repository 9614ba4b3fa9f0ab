/*
 * Resets a forgotten password in two stages. First SMSSDK verifies the phone number with an SMS
 * code; only after that succeeds is the new password posted to the server. SMSSDK reports results
 * through an EventHandler that is registered in onCreate and removed in onDestroy. That handler
 * forwards each event to a Handler created on the main thread, so handleMessage runs there. The
 * index field records that a code was requested. user_phone and pwd are kept in fields because the
 * reset request is built later in handleMessage, not in onClick.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;

import org.json.JSONObject;

/**
 * 找回密码: 短信验证码校验通过后重置密码 (流程同注册)
 */
public class Password_Activity extends BaseActivity implements HttpListener, View.OnClickListener, Handler.Callback {
	private C2BHttpRequest c2BHttpRequest;
	private EditText regis_putphone, et_verification_code, login_editText2;
	private TextView ctv_verify;
	private EventHandler eventHandler;
	private String user_phone, pwd;
	/**
	 * Stays 0 until the user asks for a code, and the submit branch refuses to verify while it is
	 * 0. Nothing here sets it back to 0, so one request allows any later submissions.
	 */
	int index = 0;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_activity);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		regis_putphone = (EditText) findViewById(R.id.regis_putphone);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		login_editText2 = (EditText) findViewById(R.id.login_editText2);
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		ctv_verify.setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.regis_next).setOnClickListener(this);
		final Handler handler = new Handler(this);
		eventHandler = new EventHandler() {
			// Packs event into arg1, result into arg2 and the payload into obj, so handleMessage
			// can read them from the main thread's queue.
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eventHandler);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops SMSSDK from delivering events to the handler of a destroyed
		// activity.
		SMSSDK.unregisterEventHandler(eventHandler);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.ctv_verify:
			user_phone = regis_putphone.getText().toString().trim();
			if (TextUtils.isEmpty(user_phone)) {
				ToastUtil.showMessage1(this, "电话号码不能为空", 300);
				break;
			}
			SMSSDK.getVerificationCode("86", user_phone);
			index = 1;
			// The button stays disabled for 60 seconds while its label counts down once per
			// second, for example "59秒", then "58秒", and then shows a retry label again.
			ctv_verify.setClickable(false);
			new CountDownTimer(60000, 1000) {
				public void onTick(long millisUntilFinished) {
					ctv_verify.setText(millisUntilFinished / 1000 + "秒");
				}

				public void onFinish() {
					ctv_verify.setClickable(true);
					ctv_verify.setText("重新获取");
				}
			}.start();
			break;
		case R.id.regis_next:
			user_phone = regis_putphone.getText().toString().trim();
			// Unlike the phone number, the password is not trimmed, so any spaces are sent as
			// typed.
			pwd = login_editText2.getText().toString();
			String code = et_verification_code.getText().toString();
			if (TextUtils.isEmpty(user_phone)) {
				ToastUtil.showMessage1(this, "手机号码不能为空", 300);
			} else if (TextUtils.isEmpty(pwd)) {
				ToastUtil.showMessage1(this, "密码不能为空", 300);
			} else if (index == 0) {
				ToastUtil.showMessage1(this, "请获取验证码", 300);
			} else if (TextUtils.isEmpty(code)) {
				ToastUtil.showMessage1(this, "验证码不能为空", 300);
			} else {
				// Only submits the code; the password reset happens in handleMessage when the
				// success event arrives.
				SMSSDK.submitVerificationCode("86", user_phone, code);
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg2 of -1 is treated as success, with event 3 marked as a correct code and event 2 as a
		// code sent. Any other result goes to the error branch, which expects obj to be a
		// Throwable whose message is JSON.
		if (msg.arg2 == -1) {
			if (msg.arg1 == 3) {// 验证码正确, 提交新密码
				RequestParams params = new RequestParams();
				String timestamp = String.valueOf(System.currentTimeMillis());
				// The key is computed from the phone number, which is the only identifier this
				// screen has.
				params.addBodyParameter("FKEY", c2BHttpRequest.getKey(user_phone, timestamp));
				params.addBodyParameter("TIMESTAMP", timestamp);
				params.addBodyParameter("MOBILE", user_phone);
				params.addBodyParameter("PASSWORD", pwd);
				c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/resetPassword.do", params, 1);
			} else if (msg.arg1 == 2) {
				ToastUtil.showMessage1(this, "发送验证码成功", 300);
			}
		} else {
			try {
				JSONObject object = new JSONObject(((Throwable) msg.obj).getMessage());
				String des = object.optString("detail");
				// Shows the "detail" text for 3000 ms unless status is 468 or the detail is empty;
				// any failure to parse the error is only logged.
				if (object.optInt("status") != 468 && !TextUtils.isEmpty(des)) {
					ToastUtil.showMessage1(this, des, 3000);
				}
			} catch (Exception e) {
				SMSLog.getInstance().w(e);
			}
		}
		// Returning false means the Handler's own handleMessage is also called after this
		// callback.
		return false;
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			BaseModel baseModel = gson.fromJson(result, BaseModel.class);
			// Shows the toast through the application context, then closes the screen only on code
			// "101".
			ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
			if ("101".equals(baseModel.getCode())) {
				finish();
			}
		}
	}
}
