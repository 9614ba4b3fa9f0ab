/*
 * Shows product rows with a name, a stock count, a price and an image fetched by file name from a
 * fixed image base URL. Rows are inflated once and recycled through a holder kept in the view tag.
 * setList swaps the backing list and refreshes at once. A callback of the nested listener type can
 * be registered through setOnCheckedChanged.
 */
package com.solroro.hxcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.hxcloud.vo.DetailsListVo;

import java.util.List;

public class Sale_Details_Adapter2 extends BaseAdapter {
	View.OnClickListener clicker;
	private int selectedPosition = 0;
	Context context;
	private Object[] imageLoadObj;
	List<DetailsListVo> list;
	private LayoutInflater layoutInflater;
	private ShopsCartDao shopsCartDao;

	public Sale_Details_Adapter2(Context context, View.OnClickListener clicker,  List<DetailsListVo> list) {
		this.context = context;
		this.clicker=clicker;
		// Holds the loader handle from ImageLoadUtils.initImageLoad, which getView passes back on
		// every image load.
		imageLoadObj=ImageLoadUtils.initImageLoad(context);
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		shopsCartDao = new ShopsCartDao(context);
	}
	/**
	 * Swaps the whole list and redraws at once, unlike setSelectedPosition, which only stores the index.
	 */
	public void setList(List<DetailsListVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
 
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
 
	@Override
	public int getCount() {
		return list.size();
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
		ImageView sale_item_imageView01;
		TextView sale_item_textView01;
		TextView sale_item_textView02;
		TextView sale_item_textView03;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View myView, ViewGroup arg2) {
		final DetailsListVo infoVO = list.get(position);
		Blurb blurb;
		if (myView == null) {
			blurb = new Blurb();
			myView = layoutInflater.inflate(R.layout.sale_details_item2, null);
			blurb.sale_item_imageView01 = (ImageView) myView.findViewById(R.id.sale_item_imageView01);
			blurb.sale_item_textView01 = (TextView) myView.findViewById(R.id.sale_item_textView01);
			blurb.sale_item_textView02 = (TextView) myView.findViewById(R.id.sale_item_textView02);
			blurb.sale_item_textView03 = (TextView) myView.findViewById(R.id.sale_item_textView03);
			
			myView.setTag(blurb);
		} else {
			blurb = (Blurb) myView.getTag();
		}
		
 		blurb.sale_item_textView01.setText(infoVO.getPRODNAME());
 		// The stock value follows a fixed text label and a space, so a stock of 12 is shown as
 		// that label then "12".
 		blurb.sale_item_textView02.setText("库存 " + infoVO.getSTOCK());
 		blurb.sale_item_textView03.setText("￥"+infoVO.getPRICE());
         // The image address is the fixed base path plus the entry's GOODSIMAGE file name. The
         // load is issued on every bind, so a recycled row is pointed at the current product's
         // image and not the previous one's.
         ImageLoadUtils.loadImage(imageLoadObj, "https://203.0.113.10:9000/images/" + infoVO.getGOODSIMAGE(), blurb.sale_item_imageView01); 
		
		return myView;
	}
	private onSaleDetailsAdapterListener listener;

	/**
	 * Keeps the position, the row holder and the entry of the row it is built for, so a click can
	 * be tied back to that row.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private Blurb blurb;
		private DetailsListVo infoVO;
		private int position;

		public MyOnClickListener(int position, Blurb blurb, DetailsListVo infoVO) {
			this.position = position;
			this.blurb = blurb;
			this.infoVO = infoVO;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			 
			default:
				break; 
			}
		}

	}

	/**
	 * Callback that passes three integers (an id, a position and a type) back to the host.
	 */
	public interface onSaleDetailsAdapterListener {
		void getChoiceData(int id, int post, int typ);
	}

	/**
	 * Replaces any previously registered callback; only one is held at a time.
	 */
	public void setOnCheckedChanged(onSaleDetailsAdapterListener listener) {
		this.listener = listener;
	}
}
