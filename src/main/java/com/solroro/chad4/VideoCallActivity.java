/*
 * Tries a video call to each id in the "callInfos" extra, in list order, and stops at the first
 * one that makeVideoCall accepts. A "huhutong" broadcast reports the outcome: 200 when a call
 * started, 404 when none did. The hang-up button ends the call and closes the screen.
 */
package com.solroro.chad4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.solroro.hxcloud.BaseActivity;
import com.solroro.hxcloud.R;

import java.util.ArrayList;

/**
 * 视频呼叫: 依次呼叫 callInfos 中的住户, 有人接听则通话 (200), 都不在线则结束 (404)
 */
public class VideoCallActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_activity);
		findViewById(R.id.video_call_hangup).setOnClickListener(this);
		ArrayList<String> callInfos = getIntent().getStringArrayListExtra("callInfos");
		// Earlier entries are tried first, and the return after a success means later entries are
		// never dialled.
		for (String callInfo : callInfos) {
			if (EMClient.getInstance().callManager().makeVideoCall(callInfo)) {
				((TextView) findViewById(R.id.video_call_state)).setText("通话中: " + callInfo);
				sendBroadcast(new Intent("huhutong").putExtra("returnMsg", 200));
				return;
			}
		}
		// This is reached only when every entry was refused or the list was empty, so the activity
		// closes itself because there is no call to show.
		sendBroadcast(new Intent("huhutong").putExtra("returnMsg", 404));
		finish();
	}

	@Override
	public void onClick(View v) {
		EMClient.getInstance().callManager().endCall();
		finish();
	}
}
