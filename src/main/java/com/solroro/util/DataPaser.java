/*
 * Converts between JSON strings and Java objects through one lazily created Gson instance that
 * later calls reuse.
 */
package com.solroro.util;

import android.util.Log;

import com.google.gson.Gson;

public class DataPaser {
    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
            return gson;
        } else {
            return gson;
        }
    }

    /**
     * Returns null when parsing throws, after logging the message, so callers must check for null.
     */
    public static <T> T json2Bean(String json, Class<T> cla) {
        T bean = null;
        try {
            bean = getGson().fromJson(json, cla);
        } catch (Exception e) {
            Log.i("DataPaser", e.getMessage());
        }
        return bean;
    }

    public static <T> String bean2Json(T bean) {
        return getGson().toJson(bean);
    }
}
