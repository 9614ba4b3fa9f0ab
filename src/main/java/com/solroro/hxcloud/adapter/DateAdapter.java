/*
 * Lists date strings one per row, writing each string into the date TextView of a recycled or
 * newly inflated sale_date_item view.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solroro.hxcloud.R;

import java.util.List;

public class DateAdapter extends BaseAdapter {
	Context context;
	private List<String> dates;
	private LayoutInflater layoutInflater;

	public DateAdapter(Context context, List<String> list) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// Holds the caller's list directly, so entries the caller adds later are seen on the next
		// getCount.
		dates = list;

	}

	@Override
	public int getCount() {

		return dates.size();
	}

	/**
	 * Returns the position itself rather than the date string. Callers who need the text read it
	 * from the list they passed in.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Blurb blurb = null;
		if (convertView == null) {
			blurb = new Blurb();
			convertView = layoutInflater.inflate(R.layout.sale_date_item, null);
			blurb.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(blurb);
		} else {
			blurb = (Blurb) convertView.getTag();
		}
		blurb.date.setText(dates.get(position));
		return convertView;
	}

	class Blurb {
		TextView date;
	}
}
