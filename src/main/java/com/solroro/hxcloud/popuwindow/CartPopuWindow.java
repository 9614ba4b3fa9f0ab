/*
 * Bottom popup listing one shop's cart. The constructor reads the shop's rows once through
 * ShopsCartDao, binds them to a list showing name, count and price, and shows itself at the bottom
 * of parent right away. The list is a snapshot: later cart changes appear only in a newly built
 * popup.
 */
package com.solroro.hxcloud.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.hxcloud.base.db.entity.ShopsCart;
import com.solroro.hxcloud.vo.SaleCategoryVo;

import java.util.List;

/**
 * 店铺购物车中的商品
 */
public class CartPopuWindow extends PopupWindow {

	public CartPopuWindow(final Context context, View parent, int shopId, String name,
			List<SaleCategoryVo.CategoryVo> prods) {
		// Passing focusable true lets the popup receive touches and the back key.
		super(LayoutInflater.from(context).inflate(R.layout.cart_popu_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background is set so that touches outside can dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View view = getContentView();
		((TextView) view.findViewById(R.id.tv_shop_name)).setText(name);
		final List<ShopsCart> carts = new ShopsCartDao(context).queryBySid(shopId);
		((ListView) view.findViewById(R.id.lv_cart)).setAdapter(new ArrayAdapter<ShopsCart>(context, 0, carts) {
			@Override
			public View getView(int position, View row, ViewGroup group) {
				if (row == null) {
					row = LayoutInflater.from(context).inflate(R.layout.cart_popu_item, null);
				}
				ShopsCart cart = carts.get(position);
				((TextView) row.findViewById(R.id.name)).setText(cart.getName());
				((TextView) row.findViewById(R.id.num)).setText("x" + cart.getNum());
				((TextView) row.findViewById(R.id.price)).setText("￥" + cart.getPrice());
				return row;
			}
		});
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
