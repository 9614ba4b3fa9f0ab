/*
 * Shows property rows given as string arrays of title, content and right-hand text, inflating
 * property_item for each new row.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solroro.hxcloud.R;

import java.util.List;

/**
 * 物业列表的行: 标题、内容、右侧文字
 */
public class PropertyAdapter extends ArrayAdapter<String[]> {

	public PropertyAdapter(Context context, List<String[]> rows) {
		super(context, R.layout.property_item, rows);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.property_item, parent, false);
		}
		// Each array needs at least three elements for the three text views; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		String[] row = getItem(position);
		((TextView) view.findViewById(R.id.tv_title)).setText(row[0]);
		((TextView) view.findViewById(R.id.tv_content)).setText(row[1]);
		((TextView) view.findViewById(R.id.tv_right)).setText(row[2]);
		return view;
	}
}
