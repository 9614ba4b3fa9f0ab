/*
 * Common base for the app's screens: every instance registers with MyActivityManager when created
 * and unregisters when destroyed. Subclasses also get helpers to start activities, show short
 * toasts and open a loading dialog through Util.
 */
package com.solroro.hxcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.solroro.hxcloud.base.MyActivityManager;
import com.solroro.util.Util;

/**
 * 基类-Activity: 登记到 MyActivityManager, 提供跳转、提示和加载框
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The screen is removed from the manager before super.onDestroy, so the manager stops
		// tracking it as it is torn down.
		MyActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected void setClass(Context ctx, Class<?> cls) {
		startActivity(new Intent(ctx, cls));
	}

	/**
	 * Uses the application context, so the toast is not tied to this activity's lifetime;
	 * DisplayToast below uses the activity instead.
	 */
	public void showToast(String s) {
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}

	public void DisplayToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * Extras are copied into the intent only when a bundle is given; the one-argument form passes
	 * null and adds none.
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	public void showProgressDialog(Context context, String msg) {
		Util.showLoadDialog(context, msg);
	}
}
