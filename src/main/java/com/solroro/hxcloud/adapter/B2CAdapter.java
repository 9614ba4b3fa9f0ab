/*
 * Shows product categories in a list. Each row displays one RsB2cData's category text on top of a
 * background icon, and the icon is picked by cycling through four drawables. Recycled rows keep
 * their views in a Blurb holder stored in the view tag. setData replaces the backing list and asks
 * the list view to redraw.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.vo.RsB2c;

import java.util.List;

//分类页面适配器
public class B2CAdapter extends BaseAdapter {

	private List<RsB2c.RsB2cData> list;
	private LayoutInflater inflater;
	/**
	 * Holds four drawable ids, filled in the constructor in the order in which rows cycle through
	 * them.
	 */
	private int[] icons;
	public B2CAdapter(Context context, List<RsB2c.RsB2cData> list) {
		icons=new int[4];
		this.list = list;
		inflater = LayoutInflater.from(context);
		icons[0]=R.drawable.b2c03;
		icons[1]=R.drawable.b2c02;
		icons[2]=R.drawable.b2c01;
		icons[3]=R.drawable.b2c04;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		
		RsB2c.RsB2cData infoVO = list.get(i);
		Blurb b = null;
		if (view == null) {
			b = new Blurb();
			view = inflater.inflate(R.layout.b2c_item, null);
			b.textView = (TextView) view.findViewById(R.id.b2c_item_tv);
			b.imageView=(ImageView)view.findViewById(R.id.b2c_item_iv);
			view.setTag(b);
		} else {
			b = (Blurb) view.getTag();
		}
		
			// The position modulo four picks the icon. Positions 0 to 3 get b2c03, b2c02, b2c01
			// and b2c04, and position 5 gets b2c02 again.
			b.imageView.setBackgroundResource(icons[i % icons.length]);
			b.textView.setText(infoVO.getPROD_CATEGORY());
	

		return view;
	}

	/**
	 * Swaps the list reference itself, and notifyDataSetChanged makes the view re-query getCount
	 * and getView.
	 */
	public void setData(List<RsB2c.RsB2cData> list) {
		this.list = list;
		this.notifyDataSetChanged();

	}

	class Blurb {
		TextView textView;
		ImageView imageView;
	}

}
