/*
 * Shows the amount due for either a bill (index 0) or a mall order (any other index), runs a
 * 15-minute countdown, and on the confirm button builds signed request parameters and hands them
 * to WxPay. onCreate runs initData before initView, because initView needs orderPrice and index
 * from the intent. initData also registers a receiver for the PAYWINXIN broadcast, and onDestroy
 * unregisters it. That broadcast's errCode decides the outcome: 0 shows a success toast and calls
 * onFinish, which removes the ordered products from the local cart and closes both this screen and
 * SaleDetailsConfirmOrderActivity. selectIndex follows the payment-method checkbox and gates the
 * confirm button.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.adapter.ImageLoadUtils;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.MyActivityManager;
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.pay.weixin.WxPay;
import com.solroro.hxcloud.view.downview.CountdownView;
import com.solroro.hxcloud.vo.Detail;
import com.solroro.hxcloud.vo.OrderRequest;
import com.solroro.util.PrefrenceUtils;
import com.solroro.util.Util;

@SuppressLint("NewApi")
public class PayActivity extends BaseActivity implements View.OnClickListener,HttpListener {
	private RequestParams params;
	/**
	 * Read from the intent with a default of -1; every check is "index==0", so any other value,
	 * including the default, takes the mall branch.
	 */
	private int index;//index=0 账单，index=1商场
	private LinearLayout bill_layout,o2o_layout;
	private ImageView cb_setdefault;
	/**
	 * Action string that the receiver's filter matches, so the sender of the payment result must
	 * broadcast with exactly this action.
	 */
	public static final String PAYWINXIN = "BROADCASTVAR_PAYWINXIN";
	private TextView login_textView04, tv_total_price,bill_price;
	private Object[] imageLoadObj;
	private String orderPrice;
	private CountdownView mVCountDownTime;
	private ShopsCartDao shopsCartDao;
	private String NAME,IMG,data,SHOPID;
	private String uuid;
	private RelativeLayout rel_wx_pay;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(PAYWINXIN)) {
				// 微信返回的支付code，若返回0，则成功，若返回-2，则取消
				int code = intent.getIntExtra("errCode", 2);
				// errCode defaults to 2 when the extra is absent, and 2 matches no case, so such a
				// broadcast changes nothing.
				switch (code) {
				case 0:
					ToastUtil.showMessage(getApplicationContext(), "支付成功");
					// onFinish clears cart items only when orderRequest was parsed by a
					// mall-branch confirm click; after a bill payment it is null and only the
					// screens close.
					onFinish();
					break;
				case -1:
					break;
				case -2:
					ToastUtil.showMessage(getApplicationContext(), "取消支付");
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_layout);
		// Order matters: initView reads orderPrice and index, which initData fills from the
		// intent.
		initData();
		initView();

	}

	protected void initView() {
		bill_layout = (LinearLayout) findViewById(R.id.bill_layout);
		o2o_layout=(LinearLayout) findViewById(R.id.o2o_layout);
		bill_price=(TextView) findViewById(R.id.bill_price);
		cb_setdefault = (ImageView) findViewById(R.id.cb_setdefault);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		rel_wx_pay = (RelativeLayout) findViewById(R.id.rel_wx_pay);
		findViewById(R.id.regis_back).setOnClickListener(this);
		login_textView04 = (TextView) findViewById(R.id.login_textView04);
		login_textView04.setText("确认支付￥"+Util.setDoubleDecimalPlaces(orderPrice));
		login_textView04.setOnClickListener(this);
		cb_setdefault.setOnClickListener(this);
		rel_wx_pay.setOnClickListener(this);
		// Without a price extra, the total, the bill layout and the countdown are all left in
		// their layout defaults.
		if (orderPrice != null) {
			tv_total_price.setText("￥" + orderPrice);
			mVCountDownTime = (CountdownView) findViewById(R.id.id_cv_home_count_down);
			if(index==0){
				uuid=getIntent().getStringExtra("uuid");
				bill_layout.setVisibility(View.VISIBLE);
				o2o_layout.setVisibility(View.GONE);
				bill_price.setText("￥"+orderPrice);
			}else{
				// For mall orders the plain total set just above is overwritten with the formatted
				// price.
				tv_total_price.setText("￥"+Util.setDoubleDecimalPlaces(orderPrice));
			}
			// When the countdown reaches zero only the view is stopped; the screen stays open and
			// the confirm button keeps working.
			mVCountDownTime
			.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
						
						@Override
						public void onEnd(CountdownView cv) {
							mVCountDownTime.stop();
						}
					});
			// 15分钟倒计时
			mVCountDownTime.start(900000L);
		}
	}

	C2BHttpRequest c2BHttpRequest=null;

	protected void initData() {
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		params=(RequestParams) getIntent().getSerializableExtra("params");
		index = getIntent().getIntExtra("index", -1);//index=0 账单，index=1商城
		orderPrice = getIntent().getStringExtra("price");
		NAME=getIntent().getStringExtra("NAME");
		IMG=getIntent().getStringExtra("IMG");
		data=getIntent().getStringExtra("data");
		SHOPID=getIntent().getStringExtra("SHOPID");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(PAYWINXIN);
		// Paired with the unregisterReceiver call in onDestroy; the receiver field is assigned at
		// declaration and never reassigned.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on ACTION_DOWN and opens the exit confirmation, so the screen only
		// closes if the user confirms.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onExit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 退出对话框
	 */
	@SuppressLint("NewApi")
	private void onExit() {
		// Positive button finishes the activity; the negative button's empty listener just lets
		// the dialog dismiss.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("支付：");
		builder.setMessage("确定退出支付吗");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog ad = builder.create();
		ad.show();

	}

    Gson gson =new Gson();
    OrderRequest orderRequest;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			onExit();
			break;
		case R.id.cb_setdefault:
			// Toggles selectIndex between 1 and 0 and swaps the checkbox drawable; since it starts
			// at 1, the method counts as chosen until the first tap clears it.
			if (selectIndex==1){
				selectIndex=0;
				cb_setdefault.setBackground(getResources().getDrawable(R.drawable.checkbox_false));
			}else{
				selectIndex=1;
				cb_setdefault.setBackground(getResources().getDrawable(R.drawable.checkbox_true));
			}
			break;
		case R.id.rel_wx_pay:
			break;
		case R.id.login_textView04:
			// A new RequestParams replaces any params passed in the intent, so each tap builds the
			// request from scratch.
			params=new RequestParams();
			params.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId", this));
			if(selectIndex==0){
				ToastUtil.showMessage(getApplicationContext(), "请选择支付方式");
			}else{
				// Bill branch: signs with the stored community id and the current millisecond
				// timestamp, then sends uuid as the order number and orderPrice as the amount.
				if(index==0){
					String COMMUNITYID = PrefrenceUtils.getStringUser(
							"COMMUNITYID", this);
					String timestamp = System.currentTimeMillis() + "";
					String key = c2BHttpRequest.getKey("" + COMMUNITYID,
							timestamp);
					
					params.addBodyParameter("FKEY", key);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("OPERID", PrefrenceUtils.getStringUser("OPERID", this));
					params.addBodyParameter("COMMUNITYID", COMMUNITYID);
					params.addBodyParameter("ORDERNUM", uuid);
					params.addBodyParameter("VAL", orderPrice);
					params.addBodyParameter("TYPE", "WY");
					params.addBodyParameter("PAYTYPE", "W");
					params.addBodyParameter("PLATFORM","1");
					params.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId", this));
				}else{
					// Mall branch: parses the order JSON from the intent, sets the payment type on
					// its master record, re-serializes it as DATA and signs with SHOPID; the
					// parsed object is kept for onFinish.
					orderRequest=gson.fromJson(data, OrderRequest.class);
					orderRequest.getMaster().setPAYTYPE("W");
					String timestamp = System.currentTimeMillis() + "";
					String key = c2BHttpRequest.getKey("" + SHOPID,
							timestamp);
					params.addBodyParameter("FKEY", key);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("DATA", gson.toJson(orderRequest));
					params.addBodyParameter("SHOPID", SHOPID);
					
				}
				// The payment result comes back through the PAYWINXIN broadcast handled by the
				// receiver above.
				new WxPay(PayActivity.this,params,index);
			}
			break;
		}

	}

	public void destroy() {
		finish();
	}
	@Override
	public void OnResponse(String result, int requestId) {
		
	}
	/**
	 * Deletes each ordered product from the local cart by product id, closes the confirm-order
	 * screen through the activity manager, then finishes this one.
	 */
	public void onFinish(){
		shopsCartDao=new ShopsCartDao(this);
		if (orderRequest!=null){
			for (Detail detailTemp : orderRequest.getDetail()) {
				shopsCartDao.deleteGood(detailTemp.getProdId());
		    }
		}
 		MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
		finish();
	}
	/**
	 * 1 means a payment method is selected, 0 means none; the confirm button shows a prompt toast
	 * while it is 0.
	 */
	private int selectIndex=1;
}
