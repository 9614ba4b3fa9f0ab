/*
 * Shows one shop's products split by category: the left list holds one entry per category and the
 * right list holds the products of the selected category. onCreate takes SHOPID from the intent
 * or, when it is absent, from preferences, then requests all of the shop's products. OnResponse
 * derives the category list from those products and selects the category matching PROD_CATEGORY.
 * select filters prods into shown and feeds adapter2, and product clicks index into shown, so the
 * two must stay in step. onResume refreshes the cart badge and the order button from ShopsCartDao
 * each time the screen comes back.
 */
package com.solroro.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.Sale_Details_Adapter;
import com.solroro.hxcloud.adapter.Sale_Details_Adapter2;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.popuwindow.CartPopuWindow;
import com.solroro.hxcloud.vo.DetailsListVo;
import com.solroro.hxcloud.vo.SaleCategoryVo;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品: 左边分类, 右边所选分类的商品
 */
public class SaleDetailsActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	/**
	 * SHOPID and PROD_CATEGORY arrive as int intent extras, and 0 means the extra was not given.
	 */
	private int SHOPID, PROD_CATEGORY;
	private String NAME, IMG;
	private ListView lv_category, lv_prod;
	private TextView num, distribution_iv;
	private Sale_Details_Adapter adapter;
	private Sale_Details_Adapter2 adapter2;
	private ShopsCartDao shopsCartDao;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();
	/**
	 * prods holds every product of the shop. categorys holds the first product seen for each
	 * category id, which stands for that category. shown holds the current category's products in
	 * the order displayed on the right.
	 */
	List<SaleCategoryVo.CategoryVo> prods = new ArrayList<SaleCategoryVo.CategoryVo>();
	List<SaleCategoryVo.CategoryVo> categorys = new ArrayList<SaleCategoryVo.CategoryVo>();
	List<SaleCategoryVo.CategoryVo> shown = new ArrayList<SaleCategoryVo.CategoryVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_details_layout);
		SHOPID = getIntent().getIntExtra("SHOPID", 0);
		// A non-zero SHOPID is saved, so a later opening without the extra falls back to the same
		// shop.
		if (SHOPID != 0) {
			PrefrenceUtils.saveUser("SHOPID", SHOPID + "", this);
		} else {
			SHOPID = Integer.parseInt(PrefrenceUtils.getStringUser("SHOPID", this));
		}
		PROD_CATEGORY = getIntent().getIntExtra("PROD_CATEGORY", 0);
		NAME = getIntent().getStringExtra("NAME");
		IMG = getIntent().getStringExtra("IMG");
		shopsCartDao = new ShopsCartDao(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.cart_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(NAME);
		num = (TextView) findViewById(R.id.num);
		distribution_iv = (TextView) findViewById(R.id.distribution_iv);
		distribution_iv.setOnClickListener(this);
		lv_category = (ListView) findViewById(R.id.lv_category);
		lv_prod = (ListView) findViewById(R.id.lv_prod);
		lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		lv_prod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SaleCategoryVo.CategoryVo vo = shown.get(position);
				Intent intent = new Intent(SaleDetailsActivity.this, SaleDetailsGoodActivity.class);
				// Copies the product into a DetailsListVo by a Gson round trip, which carries over
				// fields whose JSON names match.
				intent.putExtra("data", gson.fromJson(gson.toJson(vo), DetailsListVo.class));
				intent.putExtra("RID", vo.getRID());
				intent.putExtra("NAME", NAME);
				intent.putExtra("IMG", IMG);
				// position is the index within shown, that is within the current category, not
				// within prods.
				intent.putExtra("position", position);
				intent.putExtra("REMARKS", vo.getREMARKS());
				startActivity(intent);
			}
		});
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey("" + SHOPID, timestamp);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appB2c/getAllProd.do?SHOPID=" + SHOPID
				+ "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// n is this shop's cart count from queryBySidAll. At 0 the badge is hidden and the order
		// button is disabled and drawn in the sale_pay color.
		int n = shopsCartDao.queryBySidAll(SHOPID);
		num.setText(n + "");
		num.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
		distribution_iv.setEnabled(n != 0);
		distribution_iv.setBackgroundColor(getResources().getColor(n == 0 ? R.color.sale_pay : R.color.lanse));
	}

	/** 选中左边第 position 个分类, 右边显示它的商品 */
	private void select(int position) {
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		// shown is replaced by a new list rather than cleared, and is refilled below before any
		// product click can read it.
		shown = new ArrayList<SaleCategoryVo.CategoryVo>();
		List<DetailsListVo> list = new ArrayList<DetailsListVo>();
		for (SaleCategoryVo.CategoryVo vo : prods) {
			// Keeps products whose category id equals that of the selected category, in the order
			// the server sent them.
			if (vo.getPRODCATEGORYID() == categorys.get(position).getPRODCATEGORYID()) {
				shown.add(vo);
				list.add(gson.fromJson(gson.toJson(vo), DetailsListVo.class));
			}
		}
		adapter2.setList(list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.cart_layout:
			// Opens the cart popup only when this shop has items in the cart, and passes it the
			// full prods list.
			if (shopsCartDao.queryBySidAll(SHOPID) > 0) {
				new CartPopuWindow(this, v, SHOPID, NAME, prods);
			}
			break;
		case R.id.distribution_iv:
			Bundle bundle = new Bundle();
			bundle.putInt("shopid", SHOPID);
			bundle.putString("NAME", NAME);
			bundle.putString("IMG", IMG);
			openActivity(SaleDetailsConfirmOrderActivity.class, bundle);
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
		SaleCategoryVo listVo = gson.fromJson(result, SaleCategoryVo.class);
		if (!"101".equals(listVo.getCode())) {
			ToastUtil.showMessage(this, listVo.getMsg());
			return;
		}
		prods = listVo.getData();
		int selected = 0;
		// Builds categorys from prods in first-seen order, skipping ids already present. For
		// example, products with category ids 5, 7, 5, 9 and PROD_CATEGORY 7 give categories 5, 7,
		// 9 with selected 1. If no id matches, selected stays 0.
		for (SaleCategoryVo.CategoryVo vo : prods) {
			boolean found = false;
			for (SaleCategoryVo.CategoryVo c : categorys) {
				found = found || c.getPRODCATEGORYID() == vo.getPRODCATEGORYID();
			}
			if (!found) {
				if (vo.getPRODCATEGORYID() == PROD_CATEGORY) {
					selected = categorys.size();
				}
				categorys.add(vo);
			}
		}
		if (categorys.size() == 0) {
			ToastUtil.showMessage(this, "暂无商品");
			return;
		}
		// Without a NAME extra, the title falls back to the TITLE of the selected category's
		// entry.
		if (NAME == null) {
			((TextView) findViewById(R.id.title)).setText(categorys.get(selected).getTITLE());
		}
		adapter = new Sale_Details_Adapter(this, this, categorys);
		lv_category.setAdapter(adapter);
		// adapter2 starts empty and is filled by select; both adapters must exist before select
		// runs, since it uses both.
		adapter2 = new Sale_Details_Adapter2(this, this, new ArrayList<DetailsListVo>());
		lv_prod.setAdapter(adapter2);
		select(selected);
	}
}
