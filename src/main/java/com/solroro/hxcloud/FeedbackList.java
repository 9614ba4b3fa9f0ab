/*
 * Shows the user's own complaints and suggestions. Every onResume requests getMyFeedback.do for
 * the stored userId, and OnResponse turns each record into a row of content, date and type for
 * PropertyAdapter. A code other than "101" shows the server message and leaves the previous list
 * in place.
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
import com.solroro.hxcloud.vo.RsFeedback;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉建议列表
 */
public class FeedbackList extends BaseActivity implements View.OnClickListener, HttpListener {
	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_list);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getMyFeedback.do?USERID=" + userId
				+ "&FKEY=" + c2BHttpRequest.getKey(userId, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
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
		RsFeedback rsFeedback = gson.fromJson(result, RsFeedback.class);
		if (!"101".equals(rsFeedback.getCode())) {
			ToastUtil.showMessage(this, rsFeedback.getMsg());
			return;
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (RsFeedback.Feedback i : rsFeedback.getData()) {
			// TYPE "2" is labelled as a suggestion, and every other value, including "1" and null,
			// as a complaint, matching the values FeedbackActivity sends.
			rows.add(new String[] { i.getCONTENT(), i.getCREDATE(), "2".equals(i.getTYPE()) ? "建议" : "投诉" });
		}
		// The empty check runs after the rows are built and the adapter is still set, so an empty
		// result clears old rows and shows a short notice.
		if (rows.size() == 0) {
			ToastUtil.showMessage1(this, "当前没有投诉记录", 300);
		}
		message_listView1.setAdapter(new PropertyAdapter(this, rows));
	}
}
