/*
 * mm:ss countdown measured against SystemClock.uptimeMillis: start fixes the end time and runs
 * tick at once, and tick reposts itself on the view until time runs out, then shows 00:00 and
 * calls the listener once.
 */
package com.solroro.hxcloud.view.downview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/** 倒计时, 显示 mm:ss, 结束时回调 onEnd */
public class CountdownView extends TextView {
	private long endTime;
	private OnCountdownEndListener listener;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = endTime - SystemClock.uptimeMillis();
			if (left <= 0) {
				setText("00:00");
				if (listener != null) {
					listener.onEnd(CountdownView.this);
				}
				return;
			}
			// Seconds round up, so 2500 ms left shows 00:03; the next delay, (2499 % 1000) + 1 =
			// 500 ms, lands just as the display should drop to 00:02.
			long s = (left + 999) / 1000;
			setText(String.format("%02d:%02d", s / 60, s % 60));
			postDelayed(this, (left - 1) % 1000 + 1);
		}
	};

	public interface OnCountdownEndListener {
		void onEnd(CountdownView cv);
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCountdownEndListener(OnCountdownEndListener listener) {
		this.listener = listener;
	}

	public void start(long millis) {
		// Removing any pending tick first keeps a restart from running two loops at once.
		removeCallbacks(tick);
		endTime = SystemClock.uptimeMillis() + millis;
		tick.run();
	}

	public void stop() {
		removeCallbacks(tick);
	}
}
