/*
 * Lists the user's shop orders, fetched once in onCreate with a USERID query signed by getKey over
 * the user id and timestamp. The reply is parsed into the nested RsOrder, which adds the order
 * list to the code and message fields of BaseModel. On success, an inline ArrayAdapter shows the
 * orders, filling each order_item row with shop name, state, order number, formatted total and
 * time.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.hxcloud.vo.OrderMaster;
import com.solroro.util.PrefrenceUtils;
import com.solroro.util.Util;

import java.util.List;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private ListView lv_order;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	/**
	 * Gson fills data by field name, so the order array must arrive under the JSON key "data".
	 */
	static class RsOrder extends BaseModel {
		List<OrderMaster> data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity_layout);
		findViewById(R.id.regis_back).setOnClickListener(this);
		lv_order = (ListView) findViewById(R.id.lv_order);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(userId, timestamp);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appB2c/getMyOrder.do?USERID=" + userId + "&FKEY=" + key
				+ "&TIMESTAMP=" + timestamp, 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		final RsOrder rsOrder = gson.fromJson(result, RsOrder.class);
		if (!"101".equals(rsOrder.getCode())) {
			ToastUtil.showMessage(this, rsOrder.getMsg());
		} else if (rsOrder.data.size() == 0) {
			ToastUtil.showMessage(this, "暂无订单");
		} else {
			// Resource id 0 is never inflated by the adapter, because the overridden getView
			// builds every row itself; the adapter supplies only the count and item positions.
			lv_order.setAdapter(new ArrayAdapter<OrderMaster>(this, 0, rsOrder.data) {
				@Override
				public View getView(int position, View row, ViewGroup group) {
					// Reuses a recycled row when the ListView passes one in, and inflates
					// order_item only for new rows.
					if (row == null) {
						row = getLayoutInflater().inflate(R.layout.order_item, null);
					}
					// Reads from rsOrder.data, the same list handed to the adapter, so positions
					// line up.
					OrderMaster order = rsOrder.data.get(position);
					((TextView) row.findViewById(R.id.name)).setText(order.getSHOPNAME());
					((TextView) row.findViewById(R.id.state)).setText(order.getSTATE());
					((TextView) row.findViewById(R.id.num)).setText("订单号 " + order.getORDERNUM());
					((TextView) row.findViewById(R.id.price)).setText("￥" + Util.setDoubleDecimalPlaces(order.getTOTALVAL() + ""));
					((TextView) row.findViewById(R.id.time)).setText(order.getCRETIME());
					return row;
				}
			});
		}
	}
}
