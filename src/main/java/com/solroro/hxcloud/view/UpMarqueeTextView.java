/*
 * Every setText call replaces the text at once, then slides the view up from one view-height below
 * into place over 500 ms.
 */
package com.solroro.hxcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/** 快报: 每次设置文字时新文字从下往上移入 */
public class UpMarqueeTextView extends TextView {

	public UpMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Before the first layout getHeight() is 0, so text set then just appears without
		// movement.
		TranslateAnimation up = new TranslateAnimation(0, 0, getHeight(), 0);
		up.setDuration(500);
		startAnimation(up);
	}
}
