/*
 * Fetches the notices of the user's stored community once in onCreate and lists them as rows of
 * title, content and creation date. The request is signed by passing COMMUNITYID, not the user id,
 * to getKey, together with the TIMESTAMP sent in the query. OnResponse handles three outcomes: a
 * non-"101" code shows the server message, an empty list shows a short "no data" toast, and
 * otherwise the rows go to PropertyAdapter.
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
import com.solroro.hxcloud.vo.Msg;
import com.solroro.hxcloud.vo.RsMsg;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告: 本小区的通知
 */
public class NoticeList extends BaseActivity implements View.OnClickListener, HttpListener {
	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getNotice.do?COMMUNITYID=" + COMMUNITYID
				+ "&FKEY=" + c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this listener, so every click closes the screen.
		finish();
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		RsMsg rsMsg = gson.fromJson(result, RsMsg.class);
		if (!"101".equals(rsMsg.getCode())) {
			ToastUtil.showMessage(this, rsMsg.getMsg());
		} else if (rsMsg.getData().size() == 0) {
			ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
		} else {
			List<String[]> rows = new ArrayList<String[]>();
			for (Msg i : rsMsg.getData()) {
				rows.add(new String[] { i.getNOTICETITLE(), i.getNOTICECONTENT(), i.getCREDATE() });
			}
			message_listView1.setAdapter(new PropertyAdapter(this, rows));
		}
	}
}
