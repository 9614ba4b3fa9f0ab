/*
 * Stores notice titles in the msg table and reads them back; each call opens the database through
 * the shared helper.
 */
package com.solroro.hxcloud.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solroro.hxcloud.base.db.DBHelper;
import com.solroro.hxcloud.base.db.entity.MsgPo;
import com.solroro.hxcloud.vo.Msg;

import java.util.ArrayList;
import java.util.List;

public class MsgDao {
	private DBHelper helper;

	public MsgDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	public List<MsgPo> queryAll() {
		List<MsgPo> list = new ArrayList<MsgPo>();
		// Sorting by the autoincrement id returns titles in the order they were inserted.
		Cursor c = helper.getReadableDatabase().query("msg", new String[] { "title" }, null, null, null, null, "id");
		while (c.moveToNext()) {
			list.add(new MsgPo(c.getString(0)));
		}
		c.close();
		return list;
	}

	public void deleteAll() {
		// A null where clause removes every row; AUTOINCREMENT keeps counting ids from the last
		// value used.
		helper.getWritableDatabase().delete("msg", null, null);
	}

	public void insert(Msg msg) {
		ContentValues values = new ContentValues();
		// Only NOTICETITLE is stored; no other Msg field is kept.
		values.put("title", msg.getNOTICETITLE());
		helper.getWritableDatabase().insert("msg", null, values);
	}
}
