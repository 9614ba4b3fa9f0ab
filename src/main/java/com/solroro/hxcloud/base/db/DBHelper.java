/*
 * Owns the local SQLite file hxcloud.db at schema version 1 and hands out one shared helper, which
 * the DAOs use to open the database. onCreate runs only when the file does not exist yet, and it
 * builds the msg, shops and shops_cart tables.
 */
package com.solroro.hxcloud.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：通知、店铺、购物车
 */
public class DBHelper extends SQLiteOpenHelper {
	private static DBHelper instance;
	private Context context;

	private DBHelper(Context context) {
		super(context, "hxcloud.db", null, 1);
		this.context = context;
	}

	/** 同一应用共用一个连接 */
	public static synchronized DBHelper getInstance(Context context) {
		// The application context keeps the static instance from holding an activity; a new helper
		// is made only when none exists or the application context differs.
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE msg (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
		db.execSQL("CREATE TABLE shops (rid INTEGER PRIMARY KEY, name TEXT, image TEXT, remark TEXT)");
		// The composite key allows one row per shop and good, which lets ShopsCartDao replace a
		// row on conflict.
		db.execSQL("CREATE TABLE shops_cart (shopid INTEGER, gid INTEGER, name TEXT, price TEXT, num INTEGER, PRIMARY KEY (shopid, gid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
