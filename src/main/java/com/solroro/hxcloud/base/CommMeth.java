/*
 * Checks connectivity before network work and tells the user with a toast when there is none.
 */
package com.solroro.hxcloud.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solroro.hxcloud.dialog.ToastUtil;

public class CommMeth {

	/**
	 * 检查网络是否可用, 不可用时提示
	 */
	public static boolean checkNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as offline: the toast is shown and the
		// method returns false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		ToastUtil.showMessage(context, "网络不可用,请检查网络");
		return false;
	}
}
