/*
 * Runs a WeChat payment as two requests on one C2BHttpRequest. The constructor posts the bill or
 * order payment (reqId 1). The reply's data is the payment number handed to PayStandIn.pay, and
 * success is followed by a signed payResult query (reqId 2). Outcomes reach PayActivity through
 * the PAYWINXIN broadcast; a null result is ignored and a non-101 code is only shown as a toast.
 */
package com.solroro.hxcloud.pay.weixin;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.PayActivity;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;
import com.tencent.mm.opensdk.PayStandIn;

/**
 * 微信支付: 提交支付 (index 0 账单, 1 商城订单), 交给微信支付, 支付成功后通知服务器,
 * 以广播 PayActivity.PAYWINXIN 返回 errCode (0 成功, -2 取消)
 */
public class WxPay implements HttpListener {
	private Activity activity;
	private C2BHttpRequest c2BHttpRequest;
	private String PAYNO;

	public WxPay(Activity activity, RequestParams params, int index) {
		this.activity = activity;
		c2BHttpRequest = new C2BHttpRequest(activity, this);
		c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/"
				+ (index == 0 ? "appcity/payBill.do" : "appB2c/payOrder.do"), params, 1);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		RsPay rs = new Gson().fromJson(result, RsPay.class);
		if (!"101".equals(rs.getCode())) {
			ToastUtil.showMessage(activity, rs.getMsg());
		} else if (reqId == 2) {
			send(0);
		} else {
			PAYNO = rs.data;
			int errCode = PayStandIn.pay(PAYNO);
			// A nonzero code from pay is broadcast unchanged, and no result query is sent.
			if (errCode != 0) {
				send(errCode);
				return;
			}
			// The key is computed from PAYNO and this timestamp, and the same ts is sent as
			// TIMESTAMP.
			String ts = System.currentTimeMillis() + "";
			c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/payResult.do?PAYNO=" + PAYNO
					+ "&FKEY=" + c2BHttpRequest.getKey(PAYNO, ts) + "&TIMESTAMP=" + ts, 2);
		}
	}

	private void send(int errCode) {
		activity.sendBroadcast(new Intent(PayActivity.PAYWINXIN).putExtra("errCode", errCode));
	}

	static class RsPay extends BaseModel {
		String data;
	}
}
