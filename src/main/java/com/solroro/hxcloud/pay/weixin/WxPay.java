package com.solroro.hxcloud.pay.weixin;

import android.app.Activity;

import com.lidroid.xutils.http.RequestParams;

// PLACEHOLDER: replaced by the area helper.
public class WxPay {
	public WxPay(Activity activity, RequestParams params, int index) {
	}
}
