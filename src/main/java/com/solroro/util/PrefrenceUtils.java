/*
 * Reads and writes string values in the private SharedPreferences file named user, and wipes the
 * stored login data on logout.
 */
package com.solroro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceUtils {

    private static final String PREFRECE_USERS = "user";

	/**
	 * Each call commits synchronously, so removeUser performs one disk write per key.
	 */
	public static void saveUser(String key, String value, Context mContext) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFRECE_USERS, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = mSharedPreferences.edit();

		editor.putString(key, value);
		editor.commit();
	}

	public static String getStringUser(String key, Context mContext) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                PREFRECE_USERS, Context.MODE_PRIVATE);

		// A missing key reads back as the string 0, never null.
		return mSharedPreferences.getString(key, "0");
	}


	/**
	 * 退出登录，清除数据
	 */
	public static void removeUser(Context c) {
		// 登录信息
		saveUser("COMPAN", null, c);
		saveUser("EMPID", null, c);
		saveUser("EMPNAME", null, c);
		saveUser("TEL", null, c);
		saveUser("EMPNO", null, c);
		saveUser("DEPTID", null, c);
		saveUser("DEPTNAME", null, c);
		saveUser("state", "0", c);
		saveUser("COMPANYID", null, c);

		// user表信息
		saveUser("CREDATE", null, c);
		saveUser("STATE", null, c);
		saveUser("MONEY", null, c);
		saveUser("CALLINFO", null, c);
		saveUser("MOBILE", null, c);
		saveUser("CNAME", null, c);
		saveUser("userId", null, c);

		// 工号信息
		if (getStringUser("CELLREQD", c).equals("T")) {
			saveUser("CELLID", null, c);
			saveUser("CELLNO", null, c);
			saveUser("CELLREQD", null, c);
			saveUser("CELLNAME", null, c);
		} else {
			saveUser("CELLREQD", null, c);
		}
	}
}
