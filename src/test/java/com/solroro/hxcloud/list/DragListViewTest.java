package com.solroro.hxcloud.list;

import static com.solroro.hxcloud.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.solroro.hxcloud.adapter.DragListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DragListViewTest {
	private String order;

	@Test
	public void draggingFirstRowToThirdSendsNewCallOrder() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DragListView list = new DragListView(activity);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					order = msg.getData().getString("CALLORDERSTR");
				}
			}
		};
		list.setAdapter(new DragListAdapter(activity,
				new ArrayList<String>(Arrays.asList("101,张三", "102,李四", "103,王五")), handler));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 1);
		touch(list, MotionEvent.ACTION_MOVE, 2);
		touch(list, MotionEvent.ACTION_UP, 2);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("102|103|101", order);
	}
}
