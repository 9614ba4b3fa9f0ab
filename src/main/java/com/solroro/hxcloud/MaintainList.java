/*
 * Combines the user's list of repair requests with a form for adding one. initData requests
 * getMyMaintain.do (request id 1), and OnResponse renders rows of content, date and status. The
 * add button POSTs addMaintain.do (request id 2); a "101" reply clears the input and calls
 * initData again so the new request appears. OnResponse relies on reqId to tell the two replies
 * apart.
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
import com.solroro.hxcloud.vo.RsMaintain;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修申报: 我的报修列表, 提交新的报修
 */
public class MaintainList extends BaseActivity implements View.OnClickListener, HttpListener {
	private ListView message_listView1;
	private EditText et_content;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_list_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initData();
	}

	/**
	 * Called from onCreate and after each successful submission, so the list reloads only at those
	 * two points, not on resume.
	 */
	private void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getMyMaintain.do?USERID=" + userId
				+ "&FKEY=" + c2BHttpRequest.getKey(userId, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.add_maintain:
			String content = et_content.getText().toString().trim();
			if (content.length() == 0) {
				ToastUtil.showMessage(this, "请输入报修内容");
				// The break leaves the switch without sending anything, which is how an empty or
				// whitespace-only entry is rejected.
				break;
			}
			String userId = PrefrenceUtils.getStringUser("userId", this);
			String TIMESTAMP = System.currentTimeMillis() + "";
			RequestParams params = new RequestParams();
			params.addBodyParameter("USERID", userId);
			params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
			// Both ids come from the current house in user preferences, so the report is filed
			// against that house.
			params.addBodyParameter("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
			params.addBodyParameter("CONTENT", content);
			params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, TIMESTAMP));
			params.addBodyParameter("TIMESTAMP", TIMESTAMP);
			// Request id 2 routes the reply to the submission branch of OnResponse instead of the
			// list parser.
			c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/addMaintain.do", params, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		if (reqId == 2) {
			BaseModel model = gson.fromJson(result, BaseModel.class);
			ToastUtil.showMessage(this, model.getMsg());
			if ("101".equals(model.getCode())) {
				// The input is cleared only on success; on failure the text stays for another
				// attempt, and the server message is shown either way.
				et_content.setText("");
				initData();
			}
			return;
		}
		RsMaintain rsMaintain = gson.fromJson(result, RsMaintain.class);
		if (!"101".equals(rsMaintain.getCode())) {
			ToastUtil.showMessage(this, rsMaintain.getMsg());
			return;
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (RsMaintain.Maintain i : rsMaintain.getData()) {
			// Only state "Y" counts as handled; any other value shows as pending.
			rows.add(new String[] { i.getCONTENT(), i.getCREDATE(), "Y".equals(i.getSTATE()) ? "已处理" : "待处理" });
		}
		message_listView1.setAdapter(new PropertyAdapter(this, rows));
	}
}
