/*
 * Static helpers: one shared progress dialog, so at most one shows at a time, and a two-decimal
 * money formatter.
 */
package com.solroro.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Util {
	private static ProgressDialog loadDialog;

	/** 显示加载框 (同一时间只有一个) */
	public static void showLoadDialog(Context context, String msg) {
		dismissLoadDialog();
		loadDialog = new ProgressDialog(context);
		loadDialog.setMessage(msg);
		loadDialog.show();
	}

	public static void dismissLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
		// Clearing the field lets the dialog and its Context be collected, and lets the next show
		// start fresh.
		loadDialog = null;
	}

	/** 金额保留两位小数 */
	public static String setDoubleDecimalPlaces(String value) {
		// HALF_UP on the decimal string: "2.345" gives "2.35" and "1" gives "1.00"; text that is
		// not a number throws NumberFormatException.
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
