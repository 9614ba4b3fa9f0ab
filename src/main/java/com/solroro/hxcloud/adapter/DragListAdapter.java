/*
 * Backs the drag-to-reorder call list, where each string is "callNo,name" and each row shows its
 * 1-based position and the name. DragListView calls move whenever a row is dragged over another.
 * After each move the adapter rebuilds the order as call numbers joined by "|" and sends it to the
 * handler as message what 1 with the CALLORDERSTR extra.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solroro.hxcloud.R;

import java.util.ArrayList;

/** 呼叫顺序列表, 每项为 "呼叫号,姓名"; 调整顺序后把新的 CALLORDERSTR 发给 handler (what 1) */
public class DragListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> list;
	private final Handler handler;

	public DragListAdapter(Context context, ArrayList<String> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
	}

	/** 把 from 行移到 to 行 */
	public void move(int from, int to) {
		// Removing and then inserting shifts the rows in between: [a,b,c] with move(0,2) becomes
		// [b,c] and then [b,c,a].
		list.add(to, list.remove(from));
		notifyDataSetChanged();
		StringBuilder order = new StringBuilder();
		for (String item : list) {
			// Only the part before the first comma is kept, so rows "101,X" and "102,Y" give
			// "101|102".
			order.append(order.length() == 0 ? "" : "|").append(item.split(",")[0]);
		}
		Message msg = handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("CALLORDERSTR", order.toString());
		msg.setData(data);
		msg.sendToTarget();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.drag_list_item, parent, false);
		}
		// Limit 2 keeps any commas inside the name; an item with no comma shows its whole text as
		// the name.
		String[] item = list.get(position).split(",", 2);
		((TextView) view.findViewById(R.id.drag_item_order)).setText(String.valueOf(position + 1));
		((TextView) view.findViewById(R.id.drag_item_name)).setText(item.length > 1 ? item[1] : item[0]);
		return view;
	}
}
