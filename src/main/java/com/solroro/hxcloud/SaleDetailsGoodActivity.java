/*
 * Shows one product passed in the intent as a DetailsListVo, lets the user change its quantity in
 * the local shopping cart, and opens either the cart popup or the order confirmation for the
 * product's shop. onCreate reads the extras and runs initView, which needs data to be set, and
 * then initData, which requests the shop's product categories. OnResponse stores those categories
 * in ListData for the popup. Quantity changes go through refreshData(int), which writes to
 * ShopsCartDao, plays the add-to-cart animation and calls refreshNum to update the shop-wide badge
 * and the checkout button. cart_layout's tag (0 or 1) records whether the shop's cart has anything
 * and gates the popup.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.B2C_image_Adapter;
import com.solroro.hxcloud.adapter.ImageLoadUtils;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.ImageCycleView;
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.popuwindow.CartPopuWindow;
import com.solroro.hxcloud.view.ObservableScrollView;
import com.solroro.hxcloud.vo.DetailsListVo;
import com.solroro.hxcloud.vo.SaleCategoryVo;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleDetailsGoodActivity extends BaseActivity implements View.OnClickListener,HttpListener {
	private LayoutInflater layoutInflater;
	private ImageView logo, add_minus, add_car, mAnimImageView;
	private TextView title, yueshou, price, tv_num, num1,pingjia;
	private RelativeLayout cart_layout;
	private TextView distribution_iv;
	/**
	 * Parsed from preferences and used for the category request and for cart writes; badge counts
	 * and navigation use data.getSHOPID() instead.
	 */
	int SHOPID;
	private SwipeRefreshLayout main_srl_view;
	private LinearLayout image_lv;
	B2C_image_Adapter image_Adapter;
	private Animation mAnimation;
	private Object[] imageLoadObj;
	private DetailsListVo data;
	private int RID;
	private String NAME, IMG;
	private ShopsCartDao shopsCartDao;
	/**
	 * num is this product's quantity in the cart (keyed by RID), numNO the total for the shop;
	 * num2 is only read from the label once in initView.
	 */
	private int position, num, numNO, num2;
	private ObservableScrollView sv_sale;

	public int stype = 1;
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {

		}
	};
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sale_details_good_layout);
		layoutInflater = LayoutInflater.from(getApplicationContext());
		data = (DetailsListVo) getIntent().getSerializableExtra("data");
		RID = getIntent().getIntExtra("RID", 0);
		NAME = getIntent().getStringExtra("NAME");
		IMG = getIntent().getStringExtra("IMG");
		position = getIntent().getIntExtra("position", 0);
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
		initData();
	}

	private void initData(){
		// The key comes from getKey with SHOPID and the timestamp; both go into the query string
		// so the server can check them together.
		SHOPID=Integer.parseInt(PrefrenceUtils.getStringUser("SHOPID", this));
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey("" + SHOPID,
				timestamp);
		String url = "https://203.0.113.10:9000/zhcloud/appB2c/getAllProd.do";
        url = url + "?SHOPID=" + SHOPID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
		// Request id 1 selects the parsing case in OnResponse.
		c2BHttpRequest.getHttpResponse(url, 1);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Scrolls back to the top every time the screen returns to the foreground.
		if (sv_sale != null) {
			sv_sale.smoothScrollTo(0, 0);
		}
	}

	/**
	 * Re-reads this product's quantity from the cart, hides the minus button and the count when it
	 * is zero, then refreshes the shop total.
	 */
	public void refreshData() {
		num = shopsCartDao.queryByGidAll(RID);
		if (num == 0) {
			tv_num.setVisibility(View.GONE);
			add_minus.setVisibility(View.GONE);
		} else {
			tv_num.setVisibility(View.VISIBLE);
			add_minus.setVisibility(View.VISIBLE);
			tv_num.setText(num + "");
		}
		refreshNum();
	}

	@SuppressLint("NewApi")
	public void refreshData(int num) {
		// Stores the new quantity for RID under the preference SHOPID; a value of 0 is written too
		// when the minus button empties the item.
		shopsCartDao.update(SHOPID, RID, data.getPRODNAME(), data.getPRICE()
				+ "", num);
		mAnimImageView.setVisibility(View.VISIBLE);
		mAnimImageView.startAnimation(mAnimation);
		refreshNum();
	}

	@SuppressLint("NewApi")
	private void refreshNum() {
		// Counts cart items for data's shop. At zero: badge hidden, tag 0, the sale_pay colour and
		// checkout disabled. Otherwise: tag 1, lanse colour, checkout enabled and the count shown,
		// e.g. "3".
		numNO = shopsCartDao.queryBySidAll(data.getSHOPID());
		if (numNO == 0) {
			num1.setVisibility(View.GONE);
			cart_layout.setTag(0);
			cart_layout.setBackground(getResources().getDrawable(
					R.drawable.car_yuan));
			distribution_iv.setBackgroundColor(getResources().getColor(
					R.color.sale_pay));
			distribution_iv.setEnabled(false);
		} else {
			cart_layout.setTag(1);
			cart_layout.setBackground(getResources().getDrawable(
					R.drawable.car_yuan2));
			distribution_iv.setBackgroundColor(getResources().getColor(
					R.color.lanse));
			distribution_iv.setEnabled(true);
			num1.setVisibility(View.VISIBLE);
			num1.setText(numNO + "");
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads nothing; it only hides the spinner after 2000 ms.
				main_srl_view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Skips the UI call if the activity was destroyed during the 2-second
						// delay.
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
						}
					}
				}, 2 * 1000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);// 设置进度指示器的颜色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);// 设置进度背景色

		distribution_iv = (TextView) findViewById(R.id.distribution_iv);
		distribution_iv.setOnClickListener(this);
		shopsCartDao = new ShopsCartDao(this);
		cart_layout = (RelativeLayout) findViewById(R.id.cart_layout);
		cart_layout.setOnClickListener(this);
		num1 = (TextView) findViewById(R.id.num);
		numNO = shopsCartDao.queryBySidAll(data.getSHOPID());
		// Must come after num1, cart_layout and distribution_iv are looked up, because refreshNum
		// writes to all three.
		refreshNum();
		title = (TextView) findViewById(R.id.sale_register);
		title = (TextView) findViewById(R.id.title);
		yueshou = (TextView) findViewById(R.id.yueshou);
		price = (TextView) findViewById(R.id.price);
		title.setText(data.getPRODNAME());
		yueshou.setText("库存 " + data.getSTOCK());
		price.setText("￥" + data.getPRICE());
		sv_sale=(ObservableScrollView) findViewById(R.id.sv_sale);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.cart_layout).setOnClickListener(this);
		pingjia=(TextView) findViewById(R.id.pingjia);
		
		pingjia.setText(getIntent().getStringExtra("REMARKS"));
		
		sv_sale.smoothScrollTo(0, 0);
		add_minus = (ImageView) findViewById(R.id.add_minus);
		add_minus.setOnClickListener(this);
		mAnimImageView = (ImageView) findViewById(R.id.cart_anim_icon);
		// Has to run before any quantity change, because refreshData(int) starts mAnimation.
		initCarAnimation();
		add_minus = (ImageView) findViewById(R.id.add_minus);
		add_minus.setOnClickListener(this);
		add_car = (ImageView) findViewById(R.id.add_car);
		add_car.setOnClickListener(this);
		tv_num = (TextView) findViewById(R.id.tv_num);
		// Initial quantity comes from the cart; when it is empty the label is set to "0" so the
		// parse below gets a number.
		num = shopsCartDao.queryByGidAll(RID);
		if (num == 0) {
			add_minus.setVisibility(View.GONE);
			tv_num.setVisibility(View.GONE);
			tv_num.setText("0");
		} else {
			add_minus.setVisibility(View.VISIBLE);
			tv_num.setVisibility(View.VISIBLE);
			tv_num.setText(num + "");
		}
		logo = (ImageView) findViewById(R.id.logo);
		ImageLoadUtils.loadImage(imageLoadObj,"https://203.0.113.10:9000/images/"+data.getGOODSIMAGE(), logo);
		num2 = Integer.parseInt(tv_num.getText().toString());
		image_lv = (LinearLayout) findViewById(R.id.image_lv);
		List<String> list = new ArrayList<String>();
		// DETAILIMAGES is comma-separated, e.g. "a.jpg,b.jpg" gives two image rows; a null value
		// gives none.
		if (data.getDETAILIMAGES()!=null){
			for (String imagePath : data.getDETAILIMAGES().split(",")) {
				list.add(imagePath);
			}
		}
		for (int i = 0; i < list.size(); i++) {
			image_lv.addView(getView(list.get(i)));
		}
	}

	/**
	 * Inflates a detail-image row without a parent and loads the named image from the server's
	 * images path into it.
	 */
	public View getView(String imageString) {
		View convertView = layoutInflater.inflate(R.layout.b2c_image_item,
				null);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		ImageLoadUtils.loadImage(imageLoadObj,"https://203.0.113.10:9000/images/"+imageString, imageView);
		return convertView;
	}

	/**
	 * The icon is made visible by refreshData(int) before the animation starts, and this listener
	 * hides it again when the animation ends.
	 */
	private void initCarAnimation() {

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mAnimImageView.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.distribution_iv:
			Bundle bundle = new Bundle();
			bundle.putInt("shopid", data.getSHOPID());
			bundle.putString("NAME", NAME);
			bundle.putString("IMG", IMG);
			openActivity(SaleDetailsConfirmOrderActivity.class, bundle);
			break;
		case R.id.add_minus:
			// The minus button is hidden once num reaches 0, and the cart write still runs so the
			// stored quantity becomes 0.
			num--;
			tv_num.setText(num + "");
			if (num == 0) {
				add_minus.setVisibility(View.GONE);
				tv_num.setVisibility(View.GONE);
			}
			refreshData(num);
			break;
		case R.id.add_car:
			int stock = data.getSTOCK();
			// Caps the quantity at stock: with stock 5 and num 5 the tap only shows the low-stock
			// toast.
			if (num < stock) {
				num++;
				add_minus.setVisibility(View.VISIBLE);
				tv_num.setVisibility(View.VISIBLE);
				tv_num.setText(num + "");
				refreshData(num);
			} else {
				ToastUtil.showMessage(this, "库存不够");
			}
			break;
		case R.id.cart_layout:
			// The tag is set by refreshNum, so the popup opens only when the shop's cart has
			// items; ListData stays empty until the category response has arrived.
			if (Integer.parseInt(v.getTag() + "") == 1) {
				new CartPopuWindow(this,sv_sale, data.getSHOPID(), NAME,ListData);
			}
			break;
		}
	}

	/**
	 * 根据所有子项的高度重新设置listview的高度
	 * 
	 * @param mContext
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(Context mContext,
			ListView listView) {
		// Without an adapter the height is left unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Sums the item heights plus one divider between each pair, e.g. three 100 px items and a
		// 2 px divider give 300 + 2 × 2 = 304.
		params.height = totalHeight
				+ listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
		// 将所有子项的高度统计并重新计算之后，重新设置listview的高度
	}
	List<SaleCategoryVo.CategoryVo> ListData = new ArrayList<SaleCategoryVo.CategoryVo>();

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result is ignored; ListData is replaced only when the response code is "101",
		// otherwise it keeps its previous contents.
		if (result==null) {
			return;
		}
		switch (connectType) {
		case 1: {
			SaleCategoryVo listVo = gson.fromJson(result, SaleCategoryVo.class);
			if (listVo.getCode().equals("101")) {
				ListData=listVo.getData();
			}
			break;
		}
		default:
			break;
		}
	
	}
}
