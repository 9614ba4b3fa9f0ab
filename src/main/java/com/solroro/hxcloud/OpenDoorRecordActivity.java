/*
 * Loads the current user's door-opening records once at startup and lists them with
 * PropertyAdapter. The query carries USERID with an FKEY computed by getKey from the user id and
 * the same TIMESTAMP. OnResponse uses the same three-way split as the notice list: server message
 * on a non-"101" code, a toast on an empty list, otherwise one row per record.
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
import com.solroro.hxcloud.vo.RsOpenDoorRecord;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门记录: 我的开门记录
 */
public class OpenDoorRecordActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_door_record_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appDevice/getOpenDoorRecord.do?USERID=" + userId
				+ "&FKEY=" + c2BHttpRequest.getKey(userId, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	@Override
	public void onClick(View v) {
		// Only the back view is wired to this listener, so any click finishes the screen.
		finish();
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		RsOpenDoorRecord record = gson.fromJson(result, RsOpenDoorRecord.class);
		if (!"101".equals(record.getCode())) {
			ToastUtil.showMessage(this, record.getMsg());
		} else if (record.getData().size() == 0) {
			ToastUtil.showMessage1(this, "当前没有开门记录！", 300);
		} else {
			List<String[]> rows = new ArrayList<String[]>();
			for (RsOpenDoorRecord.RsOpenDoorRecordData i : record.getData()) {
				// TYPE "Y" is labelled as opened by phone; any other value, including null, is
				// labelled as opened by card. The first column puts a door-number label in front
				// of LOCKID.
				rows.add(new String[] { "门禁编号：" + i.getLOCKID(), "Y".equals(i.getTYPE()) ? "手机开门" : "刷卡开门", i.getCREDATE() });
			}
			message_listView1.setAdapter(new PropertyAdapter(this, rows));
		}
	}
}
