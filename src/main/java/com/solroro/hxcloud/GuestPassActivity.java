/*
 * Lists the user's guest passes, lets the user add one on another screen, and removes one after
 * confirmation. initData requests the passes (request 1) on every onResume, so coming back from
 * GuestPassAddActivity or from pull-to-refresh reloads the list. OnResponse keeps only passes
 * whose STATUE is "O" for the adapter. delete(rid) shows a CommonHintDialog that calls
 * getChoiceData with the same rid once confirmed; that sends request 2, and on success the list is
 * loaded again.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.GuestPassListAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.view.CommonHintDialog;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.hxcloud.vo.RsGuestPass;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GuestPassActivity extends MBaseActivity implements View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {
	private ListView message_listView1;
	private GuestPassActivity mContext;
	Gson gson = new Gson();
	private C2BHttpRequest c2BHttpRequest;
	RsGuestPass guestPass;
	private SwipeRefreshLayout main_srl_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guest_pass_laout);
		mContext = this;
		initView();
		// Created after initView, but its first use is initData in onResume, which runs after
		// onCreate finishes.
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	/**
	 * The rid is stored in the dialog as its position, so the confirmed choice comes back to
	 * getChoiceData with the same RID.
	 */
	public void delete(int rid) {
		CommonHintDialog dialog = new CommonHintDialog(this, R.style.dialog, 4);
		dialog.setPosition(rid);
		dialog.setOnCheckedChanged(this);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the list after returning from GuestPassAddActivity.
		initData();
	}

	private void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", mContext);
		String timestamp = System.currentTimeMillis() + "";
		// Key derived from userId and the same timestamp sent as TIMESTAMP.
		String key = c2BHttpRequest.getKey(userId, timestamp);
		String url = "https://203.0.113.10:9000/zhcloud/appcity/getMyGuest.do?USERID=" + userId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
		c2BHttpRequest.getHttpResponse(url, 1);
	}

	private void initView() {
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits two seconds, then stops the spinner and reloads unless the activity has
				// been destroyed.
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});

		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.add_maintain:
			openActivity(GuestPassAddActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			switch (reqId) {
			case 1:
				guestPass = gson.fromJson(result, RsGuestPass.class);
				if ("101".equals(guestPass.getCode())) {
					// An empty server list only shows a toast and leaves the previous adapter in
					// place. A non-empty list whose passes all get filtered out sets an empty
					// adapter without a toast.
					if (guestPass.getData().size() == 0) {
						ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
					} else {
						List<RsGuestPass.GuestPass> data = new ArrayList<RsGuestPass.GuestPass>();
						for (RsGuestPass.GuestPass pass : guestPass.getData()) {
							// Only passes with STATUE "O" are listed; a pass with a null STATUE
							// would throw here.
							if (pass.getSTATUE().equals("O")) {
								data.add(pass);
							}
						}
						GuestPassListAdapter myadapter = new GuestPassListAdapter(this, getIntent(), data);
						message_listView1.setAdapter(myadapter);
					}
				}
				break;
			case 2:
				// The server's message is shown either way; only a "101" code reloads the list.
				BaseModel baseModel = gson.fromJson(result, BaseModel.class);
				if ("101".equals(baseModel.getCode())) {
					ToastUtil.showMessage(this, baseModel.getMsg());
					initData();
				}else{
					ToastUtil.showMessage(this, baseModel.getMsg());
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Called back by the dialog after confirmation; here the key is derived from the RID as text
	 * instead of the user id.
	 */
	@Override
	public void getChoiceData(int rid) {
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(rid + "", timestamp);
		String url = "https://203.0.113.10:9000/zhcloud/appcity/updateGuestStatus.do?RID=" + rid + "&FKEY=" + key
				+ "&TIMESTAMP=" + timestamp;
		c2BHttpRequest.getHttpResponse(url, 2);
	}
}
