/*
 * Builds an order from this shop's cart rows. It lists them, totals their price and quantity,
 * offers the next three days as delivery dates, and loads the user's address. The address is
 * fetched again in every onResume, so it is refreshed after returning from the address screens,
 * and OnResponse picks the address that submit will use. On submit, the order is packed into an
 * OrderRequest and passed as JSON, together with the formatted total, to PayActivity; this screen
 * itself sends no order.
 */
package com.solroro.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.DateAdapter;
import com.solroro.hxcloud.adapter.SaleDetailsConfimOrderAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.hxcloud.base.db.entity.ShopsCart;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.AddressList;
import com.solroro.hxcloud.vo.AddressListVo;
import com.solroro.hxcloud.vo.Detail;
import com.solroro.hxcloud.vo.OrderMaster;
import com.solroro.hxcloud.vo.OrderRequest;
import com.solroro.util.PrefrenceUtils;
import com.solroro.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 确认订单: 购物车商品, 收货地址, 送达日期, 备注, 去支付
 */
public class SaleDetailsConfirmOrderActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	/**
	 * totalNum is summed from cart quantities in onCreate, total is the formatted price sum, and
	 * date is the delivery date currently chosen.
	 */
	private int shopid, totalNum;
	private String NAME, IMG, total, date;
	private List<ShopsCart> carts;
	private AddressList address;
	private TextView tv_address, tv_date;
	private EditText et_remarks;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_details_confirm_order_layout);
		shopid = getIntent().getIntExtra("shopid", 0);
		NAME = getIntent().getStringExtra("NAME");
		IMG = getIntent().getStringExtra("IMG");
		c2BHttpRequest = new C2BHttpRequest(this, this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		et_remarks = (EditText) findViewById(R.id.et_remarks);
		carts = new ShopsCartDao(this).queryBySid(shopid);
		((ListView) findViewById(R.id.lv_order)).setAdapter(new SaleDetailsConfimOrderAdapter(this, this, carts));
		double sum = 0;
		for (ShopsCart cart : carts) {
			// Prices are stored as strings and parsed row by row; for example, rows of "3.5" x 2
			// and "10" x 1 give a sum of 17.0 and totalNum 3.
			sum += Double.parseDouble(cart.getPrice()) * cart.getNum();
			totalNum += cart.getNum();
		}
		// The same formatted string is displayed here and later parsed back into TOTALVAL, so the
		// shown total and the submitted total agree.
		total = Util.setDoubleDecimalPlaces(sum + "");
		((TextView) findViewById(R.id.tv_total_price)).setText("合计 ￥" + total);
		final List<String> dates = new ArrayList<String>();
		// Offsets of 1 to 3 days of 86400000 ms from now give tomorrow and the two days after,
		// formatted as yyyy-MM-dd in the device's time zone; tomorrow is preselected.
		for (int i = 1; i <= 3; i++) {
			dates.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + i * 86400000L)));
		}
		date = dates.get(0);
		tv_date.setText("送达日期 " + date);
		GridView gv_date = (GridView) findViewById(R.id.gv_date);
		gv_date.setAdapter(new DateAdapter(this, dates));
		gv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				date = dates.get(position);
				tv_date.setText("送达日期 " + date);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(userId, timestamp);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appB2c/getAdrrByUserId.do?USERID=" + userId + "&OPERID="
				+ PrefrenceUtils.getStringUser("OPERID", this) + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_address:
			// With no address loaded, the tap opens the edit screen to add one; otherwise it opens
			// the management screen.
			openActivity(address == null ? AddressEditActivity.class : AddressManageActivity1.class);
			break;
		case R.id.tv_submit:
			if (address == null) {
				ToastUtil.showMessage(this, "请添加收货地址");
				break;
			}
			OrderMaster master = new OrderMaster();
			master.setSHOPID(shopid);
			master.setSHOPNAME(NAME);
			// CUSTOMID requires the stored userId to be a plain integer string.
			master.setCUSTOMID(Integer.parseInt(PrefrenceUtils.getStringUser("userId", this)));
			master.setCUSTOMNAME(address.getNAME());
			master.setCUSTOMPHONE(address.getMOBILE());
			master.setADDRESS(address.getPROVINCE() + address.getCITY() + address.getDISTRICT() + address.getADDRESS());
			master.setTOTALNUM(totalNum);
			master.setTOTALVAL(Double.parseDouble(total));
			// The chosen delivery date is carried in REMARKS, ahead of the user's own note.
			master.setREMARKS("送达日期 " + date + " " + et_remarks.getText().toString());
			List<Detail> details = new ArrayList<Detail>();
			// Each Detail gets only the cart row's gid as its product id; quantities reach the
			// order only through the master's TOTALNUM.
			for (ShopsCart cart : carts) {
				Detail detail = new Detail();
				detail.setProdId(cart.getGid());
				details.add(detail);
			}
			OrderRequest orderRequest = new OrderRequest();
			orderRequest.setMaster(master);
			orderRequest.setDetail(details);
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("index", 1);
			intent.putExtra("price", total);
			intent.putExtra("data", gson.toJson(orderRequest));
			intent.putExtra("SHOPID", shopid + "");
			intent.putExtra("NAME", NAME);
			intent.putExtra("IMG", IMG);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result == null) {
			return;
		}
		AddressListVo listVo = gson.fromJson(result, AddressListVo.class);
		if (!"101".equals(listVo.getCode())) {
			ToastUtil.showMessage(this, listVo.getMsg());
			return;
		}
		address = null;
		// Takes the first address, then lets any address with ISDEFAULT "T" replace it, so the
		// last default wins. For example, A, B(T), C gives B, and A, B gives A.
		for (AddressList item : listVo.getData()) {
			if (address == null || "T".equals(item.getISDEFAULT())) {
				address = item;
			}
		}
		// An empty list leaves address null, which blocks submit and makes the address tap open
		// the edit screen.
		if (address == null) {
			tv_address.setText("请添加收货地址");
		} else {
			tv_address.setText(address.getNAME() + "  " + address.getMOBILE() + "\n" + address.getPROVINCE() + address.getCITY()
					+ address.getDISTRICT() + address.getADDRESS());
		}
	}
}
