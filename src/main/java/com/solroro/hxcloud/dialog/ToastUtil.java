/*
 * Shows short toasts; showMessage1 maps a requested duration in milliseconds onto the two toast
 * lengths.
 */
package com.solroro.hxcloud.dialog;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** duration: 毫秒, 3000 及以上为长提示 */
	public static void showMessage1(Context context, String msg, int duration) {
		// Example: 2000 gives a short toast, while 3000 or 5000 gives a long one.
		Toast.makeText(context, msg, duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
