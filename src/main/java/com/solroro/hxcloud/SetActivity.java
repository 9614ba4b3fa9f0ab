/*
 * Settings screen with three notification switches, a cache-size label, and rows for the intro,
 * support call, feedback, clear cache and logout. Clicks that need confirmation call showDialog
 * with a numeric tag, and the positive button passes that tag to dialogDisspose: 1 places the
 * support call, 2 clears the cache, and 3 logs out. A CacheThread computes or clears the cache and
 * posts the size back to cachehandler, which stores it in the "cache" preferences and updates the
 * label. getCacheSize and clearCache use timestamps in the same preferences to start a thread at
 * most once an hour.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.solroro.hxcloud.update.CacheThread;
import com.solroro.hxcloud.update.DataCleanManager;
import com.solroro.hxcloud.view.SwitchButton;
import com.solroro.util.PrefrenceUtils;

@SuppressLint("NewApi") public class SetActivity extends BaseActivity implements
View.OnClickListener {

	private SwitchButton sb_msg_remind,sb_msg_voice,sb_msg_shake;	
	private TextView tv_current_versions,tv_new_versions,tv_clean_cache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity_layout);
		initView();
		initData();
	}

	protected void initView() {	
		sb_msg_remind=  (SwitchButton) findViewById(R.id.sb_msg_remind);
		sb_msg_voice=  (SwitchButton) findViewById(R.id.sb_msg_voice);
		sb_msg_shake=  (SwitchButton) findViewById(R.id.sb_msg_shake);
		tv_clean_cache= (TextView) findViewById(R.id.tv_clean_cache);
		tv_current_versions= (TextView) findViewById(R.id.tv_current_versions);
		tv_new_versions= (TextView) findViewById(R.id.tv_new_versions);
		findViewById(R.id.rel_synopsis).setOnClickListener(this);
		findViewById(R.id.rel_phone).setOnClickListener(this);
		findViewById(R.id.rel_feedback).setOnClickListener(this);
		findViewById(R.id.rel_clean_cache).setOnClickListener(this);
		findViewById(R.id.rel_exit).setOnClickListener(this);
		findViewById(R.id.rel_versions).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		// The switches are always turned on at start and are not read from stored settings here.
		sb_msg_remind.setOn(true);
		sb_msg_voice.setOn(true);
		sb_msg_shake.setOn(true);
		
		//读取apk的版本号
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	protected void initData() {
			// Only the cache label is filled here; the size may come from the hourly stored value.
			getCacheSize();
	}

	@SuppressLint("NewApi") @Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rel_synopsis:
			openActivity(SynopsisActivity.class);
			break;
		case  R.id.rel_feedback:
			openActivity(FeedbackActivity.class);
			break;
			
		case R.id.rel_phone:
			showDialog("拨打电话", "客服热线:400-000-0000", 1);		
			break;
		
		case  R.id.rel_clean_cache:	
			showDialog("清楚缓存", "确定清除缓存吗？", 2);
			break;		
		case  R.id.rel_exit:
			// Only the message differs; confirming either dialog runs the tag 3 logout path.
			if(PrefrenceUtils.getStringUser("userId", this).equals("0")){
				showDialog("提示", "您还未登陆", 3);
			}else{
				showDialog("退出", "确定退出吗？", 3);
			}
			break;				
		default:
			break;
		}
	}


/**
 * 确认框
 * @param title 标题
 * @param message	内容
 * @param tag 事件标识
 */
public void showDialog(String title,String message,final int tag){
		// The tag is final so the anonymous button listener can capture it; the negative button
		// only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this,AlertDialog.THEME_HOLO_LIGHT);//选择明亮色系
		builder.setTitle(title);//标题设置
		// 内容设置
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogDisspose(tag);	
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
}


/**
 * 确认框事件处理
 */
@SuppressLint("NewApi") protected void dialogDisspose(int tag) {
	switch (tag) {
	case 1:
		// ACTION_CALL places the call directly instead of opening the dialer, which requires the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:400-000-0000"));		
		startActivity(intent);
		break;
	case 2:
		clearCache();
		break;
	case 3:
		// Logout overwrites each stored user, housing and device key with null and sets state to
		// "0", then signs out of EMClient.
		PrefrenceUtils.saveUser("HOUSING",null,SetActivity.this);
    	PrefrenceUtils.saveUser("UNITID",null,SetActivity.this);
    	PrefrenceUtils.saveUser("UNITAREA",null,SetActivity.this);
    	PrefrenceUtils.saveUser("BLOCKID",null,SetActivity.this);
    	PrefrenceUtils.saveUser("BLOCKNO",null,SetActivity.this);
    	PrefrenceUtils.saveUser("COMMUNITYID",null,SetActivity.this);
    	PrefrenceUtils.saveUser("state","0",SetActivity.this);
    	PrefrenceUtils.saveUser("CALLINFO",null,SetActivity.this);
    	PrefrenceUtils.saveUser("MOBILE",null,SetActivity.this);
    	PrefrenceUtils.saveUser("userId",null,SetActivity.this);
    	PrefrenceUtils.saveUser("photo",null,SetActivity.this);
    	PrefrenceUtils.saveUser("OPERID",null,SetActivity.this);
    	
    	PrefrenceUtils.saveUser("CELLID", null,SetActivity.this);
    	PrefrenceUtils.saveUser("CELLNO", null,SetActivity.this);
    	PrefrenceUtils.saveUser("CELLREQD", null,SetActivity.this);
    	PrefrenceUtils.saveUser("CELLNAME", null,SetActivity.this);
    	PrefrenceUtils.saveUser("DEVMAC", null,SetActivity.this);
    	PrefrenceUtils.saveUser("DEVTYPE", null,SetActivity.this);
    	PrefrenceUtils.saveUser("EKEY", null,SetActivity.this);
    	PrefrenceUtils.saveUser("DEVSN", null,SetActivity.this);
    	PrefrenceUtils.saveUser("LOCKID", null,SetActivity.this);
    	// 退出登录并解绑deviceToken		
		EMClient.getInstance().logout(true);
		// finish() stops Back from returning to settings after the login screen opens.
		openActivity(Login_Activity.class);
		finish();
		break;



	default:
		break;
	}
	
}
//缓存大小计算结果处理
Handler cachehandler = new Handler() {
	// A what of 101 carries the size as a Long; 102 or any other value leaves size at 0, which is
	// then stored and shown as the cache size.
	public void handleMessage(Message msg) {
		long size = 0;
	    if(msg.what == 101){
	    	size =   (Long) msg.obj;
	    }else if(msg.what == 102){
	    	
	    }
	    SharedPreferences sp = getSharedPreferences("cache", Context.MODE_PRIVATE);	
		SharedPreferences.Editor et = sp.edit();
		// Storing the size lets getCacheSize show it without starting a thread again within the
		// hour.
		et.putLong("lastgetsize", size);	
		et.commit();
		tv_clean_cache.setText("清除缓存("+DataCleanManager.getFormatSize(size)+")");
	};
};
public void getCacheSize(){
	SharedPreferences sp = getSharedPreferences("cache",Context.MODE_PRIVATE);
	long lastgetTime = sp.getLong("lastgettime", 0);
	long lastgetCache = sp.getLong("lastgetsize", 0);
	// 1000 × 60 × 60 = 3,600,000 ms, which is one hour. lastgettime is written before the thread
	// starts, so a repeat call within the hour shows the stored size even if the thread has not
	// yet reported.
	if(lastgetTime == 0 || (System.currentTimeMillis() - lastgetTime) > 1000*60*60){
		SharedPreferences.Editor et = sp.edit();
		et.putLong("lastgettime", System.currentTimeMillis());	
		et.commit();
		new CacheThread(this, cachehandler, false).start();
	}else{
		tv_clean_cache.setText("清除缓存("+DataCleanManager.getFormatSize(lastgetCache)+")");
	}
}

public void clearCache(){
	SharedPreferences sp = getSharedPreferences("cache", Context.MODE_PRIVATE);
	long lastClearTime = sp.getLong("lastcleartime", 0);
	// Uses the same one-hour window with its own lastcleartime. CacheThread gets true here and
	// false in getCacheSize, and its result reaches the same handler.
	if(lastClearTime == 0 || (System.currentTimeMillis() - lastClearTime) > 1000*60*60){
		SharedPreferences.Editor et = sp.edit();
		et.putLong("lastcleartime", System.currentTimeMillis());	
		et.commit();
		new CacheThread(this, cachehandler, true).start();
	}else{
		// Within an hour of the last clear, no work is done, but the success toast is still shown.
		Toast.makeText(this, "成功清除缓存", Toast.LENGTH_SHORT).show();
	}
}

}
