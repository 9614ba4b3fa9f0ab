/*
 * Keeps the cart in the shops_cart table, keyed by shop and good. update writes or removes a
 * quantity, the query methods total or list quantities, and deleteGood clears a good after an
 * order. All of them share one helper from DBHelper.
 */
package com.solroro.hxcloud.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solroro.hxcloud.base.db.DBHelper;
import com.solroro.hxcloud.base.db.entity.ShopsCart;

import java.util.ArrayList;
import java.util.List;

public class ShopsCartDao {
	private DBHelper helper;

	public ShopsCartDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	/** 设置某商品的数量，0 时删除该行 */
	public void update(int shopId, int gid, String name, String price, int num) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A zero or negative count removes the row instead of storing it, so rows written here
		// always have num above 0.
		if (num <= 0) {
			db.delete("shops_cart", "shopid=? AND gid=?", new String[] { shopId + "", gid + "" });
			return;
		}
		ContentValues values = new ContentValues();
		values.put("shopid", shopId);
		values.put("gid", gid);
		values.put("name", name);
		values.put("price", price);
		values.put("num", num);
		// REPLACE overwrites any row with the same shopid and gid, so num becomes the new total
		// rather than being added.
		db.insertWithOnConflict("shops_cart", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 某商品在购物车中的数量 */
	public int queryByGidAll(int gid) {
		// Counts the good across every shop, since only gid is matched.
		return sum("gid=?", gid);
	}

	/** 某店铺购物车中商品的总数量 */
	public int queryBySidAll(int shopId) {
		return sum("shopid=?", shopId);
	}

	/** 某店铺购物车中的各行 */
	public List<ShopsCart> queryBySid(int shopId) {
		List<ShopsCart> list = new ArrayList<ShopsCart>();
		Cursor c = helper.getReadableDatabase().query("shops_cart", new String[] { "gid", "name", "price", "num" },
				"shopid=?", new String[] { shopId + "" }, null, null, null);
		while (c.moveToNext()) {
			list.add(new ShopsCart(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
		}
		c.close();
		return list;
	}

	/** 下单后删除该商品 */
	public void deleteGood(int gid) {
		// Matches gid alone, so the good is removed from every shop's cart.
		helper.getWritableDatabase().delete("shops_cart", "gid=?", new String[] { gid + "" });
	}

	private int sum(String where, int id) {
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT SUM(num) FROM shops_cart WHERE " + where, new String[] { id + "" });
		// SUM over no rows still returns one row holding NULL, which getInt reads as 0, so an
		// empty cart gives 0.
		int n = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return n;
	}
}
