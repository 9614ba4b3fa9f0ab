/*
 * Binds category titles to recycled single-text rows and styles each row by comparing its position
 * with a stored index. The setter only stores that index, so callers must trigger a redraw
 * themselves.
 */
package com.solroro.hxcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.vo.SaleCategoryVo;

import java.util.List;

/**
 * Category list in which only the row at selectedPosition is drawn as selected.
 */
public class Sale_Details_Adapter extends BaseAdapter {
	View.OnClickListener clicker;
	/**
	 * Starts at 0, so the first row is selected until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;
	Context context;
	private List<SaleCategoryVo.CategoryVo> data;
	private Object[] imageLoadObj;
	private LayoutInflater layoutInflater;

	public Sale_Details_Adapter(Context context, View.OnClickListener clicker,  List<SaleCategoryVo.CategoryVo> data) {
		this.context = context;
		this.clicker=clicker;
		imageLoadObj=ImageLoadUtils.initImageLoad(context);	
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so rows already on screen keep their old styling until
	 * the list redraws.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
 
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Blurb {
		TextView name;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View myView, ViewGroup arg2) {
		// The entry is read before the row is resolved, so a position outside the data list throws
		// before any view work is done.
		final SaleCategoryVo.CategoryVo vo = data.get(position);
		Blurb blurb;
		if (myView == null) {
			blurb = new Blurb();
			myView = layoutInflater.inflate(R.layout.sale_details_item, null);
			blurb.name = (TextView) myView.findViewById(R.id.name);
			myView.setTag(blurb);
		} else {
			blurb = (Blurb) myView.getTag();
		}
		blurb.name.setText(vo.getTITLE());

		// Both branches set both text colour and background because rows are recycled; a row that
		// was once selected would otherwise keep its white background. With the index set to 2,
		// row 2 uses the selected colour on white and every other row uses the normal colour on
		// sale_left_bg.
		if (selectedPosition == position) {
			blurb.name.setTextColor(context.getResources().getColor(R.color.sale_left_select_text_color));
			blurb.name.setBackground(context.getResources().getDrawable(
					R.color.white));
		} else {
			blurb.name.setTextColor(context.getResources().getColor(R.color.sale_left_text_color));
			blurb.name.setBackground(context.getResources().getDrawable(
					R.color.sale_left_bg));
		}

		return myView;
	}
}
