/*
 * Hand-drawn two-state toggle: a click flips the state through setOn, which redraws and notifies
 * the listener, and onDraw paints a rounded track with a white knob at the left or right end.
 */
package com.solroro.hxcloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 开关: 点击切换, 开为绿色, 关为灰色 */
public class SwitchButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean on;
	private OnSwitchStateChangeListener listener;

	public interface OnSwitchStateChangeListener {
		void onSwitchStateChange(boolean isOn);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
		this.listener = listener;
	}

	/** 状态改变时通知监听 */
	public void setOn(boolean on) {
		// Setting the current value again returns at once, so the listener only hears real
		// changes.
		if (this.on == on) {
			return;
		}
		this.on = on;
		invalidate();
		if (listener != null) {
			listener.onSwitchStateChange(on);
		}
	}

	@Override
	public boolean performClick() {
		// The state flips before super.performClick(), so an OnClickListener already sees the new
		// value.
		setOn(!on);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		// Default size is 50×28 dp; at density 2.0 that is 100×56 px, and resolveSize lets an
		// EXACTLY spec or a smaller AT_MOST spec override it.
		setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(on ? Color.rgb(76, 175, 80) : Color.rgb(200, 200, 200));
		canvas.drawRoundRect(0, 0, w, h, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob's radius is 3 px less than half the height, leaving a thin ring of track
		// colour; its centre sits r in from the chosen end.
		canvas.drawCircle(on ? w - r : r, r, r - 3, paint);
	}
}
