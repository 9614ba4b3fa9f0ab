/*
 * Shows the help guide as a full-width popup centred over parent as soon as it is constructed,
 * with no separate show call, so parent must already be attached to a window; the close text and a
 * touch outside both dismiss it.
 */
package com.solroro.hxcloud.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solroro.hxcloud.R;

/**
 * 户户通使用指南
 */
public class HelpPopuWindow extends PopupWindow {

	public HelpPopuWindow(Context context, View parent) {
		// The final true makes the popup focusable, so it takes key input such as Back.
		super(LayoutInflater.from(context).inflate(R.layout.help_popu_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Outside-touch dismissal is handled through the popup's background, so one is set;
		// ColorDrawable(0) keeps it fully transparent.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		getContentView().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
