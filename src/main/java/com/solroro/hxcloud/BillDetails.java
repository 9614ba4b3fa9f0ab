/*
 * Shows the detail lines of one bill, identified by the "uuid" extra, and offers a pay button when
 * the bill's state allows it. onCreate reads the extras, wires the views and creates the request
 * helper. onResume then requests the detail, so the list reloads every time the screen comes back
 * to the foreground, for example after PayActivity closes. OnResponse fills the list and decides
 * whether tv_pay is shown; tapping it forwards index, price and uuid to PayActivity.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.BillDetailsAdapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.RsMsg;
import com.solroro.hxcloud.vo.RsPaymentDetail;
import com.solroro.util.PrefrenceUtils;

@SuppressLint("NewApi")
public class BillDetails extends MBaseActivity implements View.OnClickListener, HttpListener {
	private BillDetails mContext;
	private ListView message_listView1;
    private SwipeRefreshLayout main_srl_view;
    private TextView title;
    private String price;
    private int index;
    private TextView tv_price;
    private TextView tv_pay;
    private String uuid;
    Gson gson = new Gson();
	RsMsg rsMsg;
	private C2BHttpRequest c2BHttpRequest;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_details_laout);
		// -1 is the default when the caller sends no "index"; the value is only passed on to
		// PayActivity.
		index= getIntent().getIntExtra("index", -1);
		this.mContext = this;
		uuid=getIntent().getStringExtra("uuid");
		initView();
		// Created after initView but before onResume, which is the first place it is used.
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate also refreshes the bill after returning from
		// PayActivity.
		initData();
	}
	private void initData() {
		String ts = System.currentTimeMillis()+"";
		// FKEY comes from the bill uuid and the same ts that is sent as TIMESTAMP.
		String FKEY = c2BHttpRequest.getKey(uuid+"", ts);
		String url = "https://203.0.113.10:9000/zhcloud" + "/appcity/getMyBillDetail.do?"+
				"BILLUUID="+uuid	+
				 "&FKEY="+FKEY+
				"&TIMESTAMP="+ts;


		c2BHttpRequest.getHttpResponse(url, 1);
	}
	private void initView() {
	    price=getIntent().getStringExtra("price");
	    title=(TextView) findViewById(R.id.title);
	    tv_price=(TextView) findViewById(R.id.price);
	    tv_pay=(TextView) findViewById(R.id.tv_pay);
	    // The price extra is shown as passed, with only a yuan sign in front; it is never re-read
	    // from the server reply.
	    tv_price.setText("￥"+price);
		title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
		message_listView1=(ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view=(SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The delayed reload runs 2000 ms after the pull, and the isDestroyed
						// check stops it from touching views once the activity has ended.
						if(!isDestroyed()){
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_pay:
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("price", price);
			intent.putExtra("uuid", uuid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void OnResponse(String result, int reqId) {
		// reqId is not checked, since this screen only ever sends request 1.
		RsPaymentDetail rsPaymentDetail=gson.fromJson(result,RsPaymentDetail.class);
		if ("101".equals(rsPaymentDetail.getCode())) {
			if(rsPaymentDetail.getData().size()==0){
				// An empty list only shows a toast, and whatever adapter was set before stays.
				ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
			}else{
				// Only the first entry's BILLSTATE decides the button: "P" hides it, and any other
				// value shows it and attaches the click listener, so tv_pay only responds to taps
				// after a reply has enabled it.
				String billState=rsPaymentDetail.getData().get(0).getBILLSTATE();
				if(billState.equals("P")){
					tv_pay.setVisibility(View.GONE);
				}else{
					tv_pay.setVisibility(View.VISIBLE);
					tv_pay.setOnClickListener(this);
				}
				message_listView1.setAdapter(new BillDetailsAdapter(this, rsPaymentDetail.getData()));
			}
		}
	}

}
