/*
 * Saves shop details from a SaleListVo.SaleVo into the shops table. The insert replaces any
 * earlier row with the same rid, so repeated saves keep only the latest name, image and remark.
 */
package com.solroro.hxcloud.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solroro.hxcloud.base.db.DBHelper;
import com.solroro.hxcloud.vo.SaleListVo;

public class ShopsDao {
	private DBHelper helper;

	public ShopsDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	public void insert(SaleListVo.SaleVo shop) {
		ContentValues values = new ContentValues();
		values.put("rid", shop.getRID());
		values.put("name", shop.getSHOPNAME());
		values.put("image", shop.getSHOPIMAGE());
		values.put("remark", shop.getREMARK());
		helper.getWritableDatabase().insertWithOnConflict("shops", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
