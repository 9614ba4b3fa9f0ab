/*
 * Turns touch events into reorder calls. On press it records the row under the finger. Each move
 * onto another row asks the DragListAdapter to move the dragged row there, then follows it to its
 * new place.
 */
package com.solroro.hxcloud.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.solroro.hxcloud.adapter.DragListAdapter;

/** 可拖动排序的列表: 按住一行移动, 经过别的行时交换位置, 松开结束 */
public class DragListView extends ListView {
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragPosition = position;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragPosition != INVALID_POSITION) {
				if (position != INVALID_POSITION && position != dragPosition) {
					((DragListAdapter) getAdapter()).move(dragPosition, position);
					dragPosition = position;
				}
				// Consuming moves during a drag stops the list from scrolling under the finger.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
