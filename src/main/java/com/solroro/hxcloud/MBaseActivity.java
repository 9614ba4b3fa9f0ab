/*
 * Overrides BaseActivity helpers: setClass starts an explicit activity intent, and both toast
 * helpers show short toasts.
 */
package com.solroro.hxcloud;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 基类-Activity
 */
public class MBaseActivity extends BaseActivity {

	@Override
	protected void setClass(Context ctx, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(ctx, cls);
		startActivity(intent);
	}

	@Override
	public void showToast(final String s) {
		// Posting through runOnUiThread lets showToast be called from any thread; DisplayToast
		// must be called on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void DisplayToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

}
