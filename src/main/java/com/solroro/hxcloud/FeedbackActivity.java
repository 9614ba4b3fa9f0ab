/*
 * Submits one complaint or suggestion. The submit button validates the text, then builds a POST to
 * addFeedback.do carrying the user, community, type and content plus FKEY and TIMESTAMP.
 * OnResponse shows the server's message and closes the screen only when the code is "101". The
 * back button just finishes.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.util.PrefrenceUtils;

/**
 * 投诉建议: 提交一条投诉或建议
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private EditText et_content;
	private RadioGroup rg_type;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		et_content = (EditText) findViewById(R.id.et_content);
		rg_type = (RadioGroup) findViewById(R.id.rg_type);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than back is treated as submit, since these are the only two views
		// registered with this listener.
		if (v.getId() == R.id.regis_back) {
			finish();
			return;
		}
		String content = et_content.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty and no request
		// is sent.
		if (content.length() == 0) {
			ToastUtil.showMessage(this, "请输入投诉或建议内容");
			return;
		}
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("USERID", userId);
		params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
		// TYPE is "2" only when the suggestion button is checked; with the complaint button
		// checked, or nothing checked, it is "1".
		params.addBodyParameter("TYPE", rg_type.getCheckedRadioButtonId() == R.id.rb_suggest ? "2" : "1");
		params.addBodyParameter("CONTENT", content);
		// FKEY is computed from the user id, not the community id, using the same timestamp as the
		// TIMESTAMP field.
		params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, TIMESTAMP));
		params.addBodyParameter("TIMESTAMP", TIMESTAMP);
		c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/addFeedback.do", params, 1);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			BaseModel model = gson.fromJson(result, BaseModel.class);
			// The message is shown for success and failure alike; on failure the screen stays open
			// with the text intact so the user can retry.
			ToastUtil.showMessage(this, model.getMsg());
			if ("101".equals(model.getCode())) {
				finish();
			}
		}
	}
}
