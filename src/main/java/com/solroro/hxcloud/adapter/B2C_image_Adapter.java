/*
 * Shows one image per cell, with image names taken from a single comma-separated string. Each cell
 * puts a fixed server path in front of its name and passes the resulting URL to ImageLoadUtils,
 * together with loader state that the constructor builds once. Recycled cells keep their ImageView
 * in a Blurb tag, so a rebind only repeats the image load.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solroro.hxcloud.R;

import java.util.ArrayList;
import java.util.List;

public class B2C_image_Adapter extends BaseAdapter {

	private List<String> list = new ArrayList<String>();
	private LayoutInflater inflater;
	private Object[] imageLoadObj;

	public B2C_image_Adapter(Context context, String images) {
		// A null string leaves the list empty, so getCount returns 0 and no cells are shown.
		if (images != null) {
			String[] pArray = images.split(",");
			for (String image : pArray) {
				list.add(image);
			}
		}

		inflater = LayoutInflater.from(context);
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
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

		Blurb b = null;
		if (view == null) {
			b = new Blurb();
			view = inflater.inflate(R.layout.b2c_image_item, null);
			b.imageView = (ImageView) view.findViewById(R.id.image);
			// The scale type is set only when the cell is first inflated, because recycled cells
			// keep it.
			b.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setTag(b);
		} else {
			b = (Blurb) view.getTag();
		}

		String url = "https://203.0.113.10:9000/images/" + list.get(i);
		ImageLoadUtils.loadImage(imageLoadObj, url, b.imageView);
		return view;
	}

	class Blurb {
		ImageView imageView;
	}

}
