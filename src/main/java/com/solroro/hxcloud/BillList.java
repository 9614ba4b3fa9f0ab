/*
 * Shows the current house's bills. Each onResume requests getMyBill.do for the UNITID stored in
 * user preferences, and OnResponse parses the JSON into rsPayment and fills the list with rows of
 * date, paid state and amount. Tapping a row opens BillDetails for the payment at the same
 * position in rsPayment, so list rows and rsPayment.getData() must stay in the same order.
 */
package com.solroro.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.PropertyAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.RsPayment;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业账单: 当前房屋的账单, 点击打开账单详情
 */
public class BillList extends BaseActivity implements View.OnClickListener, HttpListener, AdapterView.OnItemClickListener {
	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	/**
	 * Holds the last parsed response, which onItemClick indexes into; it is replaced on every
	 * non-null response before the code is checked.
	 */
	private RsPayment rsPayment;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_list_layout);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		message_listView1.setOnItemClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	@Override
	protected void onResume() {
		// Requesting here rather than in onCreate reloads the bills each time the screen comes
		// back into view, such as when returning from BillDetails.
		super.onResume();
		String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
		// The same timestamp goes into both getKey and the query, so FKEY and TIMESTAMP are
		// derived from one value.
		String TIMESTAMP = System.currentTimeMillis() + "";
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getMyBill.do?UNITID=" + UNITID
				+ "&FKEY=" + c2BHttpRequest.getKey(UNITID, TIMESTAMP) + "&TIMESTAMP=" + TIMESTAMP, 1);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RsPayment.Payment payment = rsPayment.getData().get(position);
		Intent intent = new Intent(this, BillDetails.class);
		intent.putExtra("uuid", payment.getUUID());
		// String concatenation turns the total into a string extra, whatever its numeric type.
		intent.putExtra("price", payment.getBILLTOTAL() + "");
		intent.putExtra("index", 0);
		startActivity(intent);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		rsPayment = gson.fromJson(result, RsPayment.class);
		if (!"101".equals(rsPayment.getCode())) {
			ToastUtil.showMessage(this, rsPayment.getMsg());
			return;
		}
		// An empty list still falls through, so the adapter is set with no rows and any earlier
		// entries are cleared.
		if (rsPayment.getData().size() == 0) {
			ToastUtil.showMessage1(this, "当前没有账单！", 300);
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (RsPayment.Payment i : rsPayment.getData()) {
			// Only state "P" shows as paid; any other value, including null, shows as unpaid.
			rows.add(new String[] { i.getBILLDATE(), "P".equals(i.getBILLSTATE()) ? "已缴" : "未缴", "￥" + i.getBILLTOTAL() });
		}
		message_listView1.setAdapter(new PropertyAdapter(this, rows));
	}
}
