/*
 * Lists shops with a name, a remark, an image and a badge counting the cart entries stored for
 * that shop. The count is read from ShopsCartDao each time a row is bound, so the badge reflects
 * the cart as it stands when the row is drawn. Rows are recycled through a holder kept in the view
 * tag.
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
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.hxcloud.vo.SaleListVo;

import java.util.List;

public class Sale_List_Adapter extends BaseAdapter {
	View.OnClickListener clicker;
	Context context;
	private Object[] imageLoadObj;
	private List<SaleListVo.SaleVo> list;
	private ShopsCartDao shopsCartDao;

	public Sale_List_Adapter(Context context, View.OnClickListener clicker,  List<SaleListVo.SaleVo> list) {
		this.context = context;
		this.clicker=clicker;
		imageLoadObj=ImageLoadUtils.initImageLoad(context);
		this.list = list;
		shopsCartDao = new ShopsCartDao(context);
	}
	public int getCount() {
		return list.size();
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	class Blurb {
		ImageView sale_item_imageView01;
		TextView sale_item_textView01;
		TextView sale_item_textView02;
		TextView num;
	}
	@Override
	public View getView(final int position, View myView, ViewGroup arg2) {
		final SaleListVo.SaleVo infoVO = list.get(position);
		Blurb blurb;
		if (myView == null) {
			blurb = new Blurb();
			// A new inflater is taken from the context each time a row has to be created.
			myView = LayoutInflater.from(context).inflate(R.layout.sale_item, null);
			blurb.sale_item_textView01 = (TextView) myView.findViewById(R.id.sale_item_textView01);
			blurb.sale_item_imageView01 = (ImageView) myView.findViewById(R.id.sale_item_imageView01);
			blurb.sale_item_textView02 = (TextView) myView.findViewById(R.id.sale_item_textView02);
			blurb.num = (TextView) myView.findViewById(R.id.num);
			myView.setTag(blurb);
		} else {
			blurb = (Blurb) myView.getTag();
		}
		// Counts cart entries for this shop by its RID. This DAO call runs on every bind,
		// including while the list scrolls.
		int cartCount = shopsCartDao.queryBySidAll(infoVO.getRID());
 		// A count of 3 shows "3". Zero or less hides the badge with GONE so that it takes no
 		// space, and so that a recycled row does not keep a previous shop's count.
 		if(cartCount > 0){
 			blurb.num.setText(cartCount+"");
 			blurb.num.setVisibility(View.VISIBLE);
 		}else{
 			blurb.num.setVisibility(View.GONE);
 		}
 		blurb.sale_item_textView01.setText(infoVO.getSHOPNAME());
 		blurb.sale_item_textView02.setText(infoVO.getREMARK());
          // The image address is the fixed base path plus the shop's SHOPIMAGE file name, and it
          // is reloaded on each bind.
          ImageLoadUtils.loadImage(imageLoadObj, "https://203.0.113.10:9000/images/" + infoVO.getSHOPIMAGE(), blurb.sale_item_imageView01); 

		return myView;
	}
}
