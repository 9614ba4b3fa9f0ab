/*
 * Feeds a list widget one row per ShopsCart entry, showing its name, its quantity prefixed with
 * "x" and its price prefixed with the yuan sign. Rows are inflated once and then recycled, with
 * their text views found once and kept in a holder stored in the row's tag.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.base.db.entity.ShopsCart;

import java.util.List;

public class SaleDetailsConfimOrderAdapter extends BaseAdapter {
	View.OnClickListener clicker;
	Context context;
	private LayoutInflater layoutInflater;
	private List<ShopsCart> carts;

	public SaleDetailsConfimOrderAdapter(Context context, View.OnClickListener clicker,  List<ShopsCart> carts) {
		this.context = context;
		this.carts = carts;
		layoutInflater = LayoutInflater.from(context);
		this.clicker = clicker;
	}

	@Override
	public int getCount() {
		return carts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the cart entry, so callers needing the ShopsCart must read
		// it from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Blurb {
		TextView name;
		TextView num;
		TextView  price;
	}

	@Override
	public View getView(int position, View myView, ViewGroup arg2) {
		Blurb blurb;
		// A null view means no recycled row is available, so the layout is inflated and its views
		// are looked up once; otherwise the holder saved in the tag is reused.
		if (myView == null) {
			blurb = new Blurb();
			myView = layoutInflater.inflate(R.layout.sale_details_confirm_order_item,
					null);
			blurb.name = (TextView) myView.findViewById(R.id.name);
			blurb.num = (TextView) myView.findViewById(R.id.num);
			blurb.price = (TextView) myView.findViewById(R.id.price);
			
			myView.setTag(blurb);
		} else {
			blurb = (Blurb) myView.getTag();
		}
		ShopsCart shopsCart = carts.get(position);
		blurb.name.setText(shopsCart.getName());
		// A quantity of 3 is shown as "x3".
		blurb.num.setText("x" + shopsCart.getNum());
		blurb.price.setText("￥" + shopsCart.getPrice());
		return myView;
	}
}
