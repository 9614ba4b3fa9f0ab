/*
 * Shows the shops for the user's stored community in a list, with an ad image carousel above it,
 * all inside a scroll view with pull-to-refresh. onCreate sets up the HTTP helper and ShopsDao,
 * binds the views, then sends request 1 for the shop list. OnResponse handles request 1 by filling
 * the list, growing the ListView to full height, and saving the shops on a background thread. It
 * then sends request 2 for ad images when OPERID is not "0". The data field is shared by the
 * response handler, the save thread and the item click handler, which opens SaleDetailsActivity
 * for the tapped shop.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.Sale_List_Adapter;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.ImageCycleView;
import com.solroro.hxcloud.base.db.dao.ShopsDao;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.hxcloud.vo.ReAdVO;
import com.solroro.hxcloud.vo.SaleListVo;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Sale_Activity extends MBaseActivity implements View.OnClickListener, HttpListener {
	/**
	 * Passed as the last argument of ImageCycleView.setImageResources when the ad images load.
	 */
	public int stype=1;
	private C2BHttpRequest c2BHttpRequest;
	private Context mContext;
	private SwipeRefreshLayout main_srl_view;
	private ArrayList<String> mImageUrl = new ArrayList<String>();
	private ImageCycleView main_mAdView;
	private ScrollView sv_sale;
	Gson gson = new Gson();
	/**
	 * Replaced as a whole on each successful shop-list response; item clicks index into it by list
	 * position, so it must match the adapter's list.
	 */
	List<SaleListVo.SaleVo> data = new ArrayList<SaleListVo.SaleVo>();
	private ListView sale_listView1;
	private ShopsDao shopsDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		c2BHttpRequest = new C2BHttpRequest(this, this);
		shopsDao=new ShopsDao(mContext);
		setContentView(R.layout.sale_layout);
		initView();
		// Scrolls to the top and starts the shop-list request, so the list loads once the views
		// exist.
		inResume();

	}

	/**
	 *刷新
	 */
	public void refresh(){
		// Only scrolls back to the top; it does not reload data.
		if(sv_sale!=null){
			sv_sale.smoothScrollTo(0, 0);
		}
	}
	/**
	 * 加载重新查看
	 */
	private void inResume() {
		if(sv_sale!=null){
			sv_sale.smoothScrollTo(0, 0);
		}
		initData();
	}
	
	private void initData() {
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		// The same millisecond timestamp is both sent as TIMESTAMP and fed with the community id
		// into getKey to build FKEY, so the two must come from one value.
		String timestamp = System.currentTimeMillis() + "";
		String fkey=c2BHttpRequest.getKey(communityId, timestamp);
		String url = "https://203.0.113.10:9000/zhcloud/" + "appB2c/shopList.do" + "?"
				+"COMMUNITYID=" + communityId + "&FKEY="+fkey + "&TIMESTAMP=" + timestamp;
		// Request id 1 routes the reply to the shop-list branch of OnResponse.
		c2BHttpRequest.getHttpResponse(url, 1);
	}


	@SuppressLint("NewApi")
	private void initView() {
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.sale_2).setOnClickListener(this);
		findViewById(R.id.sale_1).setOnClickListener(this);
		sv_sale = (ScrollView) findViewById(R.id.sv_sale);
		sv_sale.setOnTouchListener(new TouchListenerImpl());
		sv_sale.smoothScrollTo(0, 0);
		
		sale_listView1 = (ListView) findViewById(R.id.sale_listView1);
		sale_listView1.setOnItemClickListener(new ItemClickListener());
		main_mAdView = (ImageCycleView) findViewById(R.id.main_imageView03);
		//支持下拉刷新的布局
		main_srl_view=(SwipeRefreshLayout) findViewById(R.id.main_srl_view);		
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {		
			@Override
			public void onRefresh() {
				// Waits 2000 ms, then hides the spinner and reloads; the isDestroyed check skips
				// both if the activity closed during the delay.
				main_srl_view.postDelayed(new Runnable() {					
					@Override
					public void run() {
						if(!Sale_Activity.this.isDestroyed()){
							main_srl_view.setRefreshing(false);//隐藏刷新框	
							initData();
						}
					}
				},2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		
		
		default:
			break;
		}
}
	
	
	/**
	 * Sums the measured height of every row plus the dividers between rows and sets that as the
	 * ListView's height, so the list shows every row inside the ScrollView without scrolling on
	 * its own. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With
	 * no adapter the height is left unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(Context mContext,
			final ListView listView) 
	{

	ListAdapter listAdapter = listView.getAdapter();

	if (listAdapter == null)	
	{
	return;

	}

	int totalHeight = 0;
	for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

	View listItem = listAdapter.getView(i, null, listView);

	// A zero measure spec is UNSPECIFIED, so each row reports its natural height.
	listItem.measure(0, 0);

	totalHeight += listItem.getMeasuredHeight();

	}

	ViewGroup.LayoutParams params = listView.getLayoutParams();
	
	params.height = totalHeight
	+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));	
	listView.setLayoutParams(params);
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{
			
			Intent intent = new Intent();
			intent.setClass(mContext, SaleDetailsActivity.class);
			// The tapped position indexes data, so this assumes data is the list the current
			// adapter shows.
			intent.putExtra("SHOPID", data.get(position).getRID());
			intent.putExtra("IMG", data.get(position).getSHOPIMAGE());
			intent.putExtra("NAME", data.get(position).getSHOPNAME());
			intent.putExtra("REMARK", data.get(position).getREMARK());
			startActivity(intent);
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			switch (reqId) {
			case 1:
				SaleListVo listVo = gson.fromJson(result, SaleListVo.class);
				// "101" is treated as success; any other code shows the server's message instead.
				if (listVo.getCode().equals("101")) {
					data = listVo.getData();
					// The adapter must be set before the height helper runs, because the helper
					// reads the rows through the adapter.
					sale_listView1.setAdapter(new Sale_List_Adapter(mContext, this, data));
					setListViewHeightBasedOnChildren(mContext, sale_listView1);
					// The database inserts run off the UI thread and loop over whatever data holds
					// when the thread runs.
					new Thread() {
						public void run() {
							for (SaleListVo.SaleVo shops : data) {
								shopsDao.insert(shops);
							}
						};
					}.start();
				} else {
					ToastUtil.showMessage(mContext, listVo.getMsg());
				}
				// The ad request follows every shop-list reply, successful or not, but only when
				// OPERID is not "0".
				if(!PrefrenceUtils.getStringUser("OPERID", mContext).equals("0")){
					c2BHttpRequest.setShow(false);
					String OPERID=PrefrenceUtils.getStringUser("OPERID",mContext);
					String timestamp = System.currentTimeMillis() + "";
					String fkey=c2BHttpRequest.getKey(OPERID+"", timestamp);
					String url = "https://203.0.113.10:9000/zhcloud/" + "appcity/getAdByPosition.do?"
							+ "OPERID=" + OPERID+"&COVERS=B" + "&FKEY=" + fkey + "&TIMESTAMP="+ timestamp;
					c2BHttpRequest.getHttpResponse(url, 2);
				}
				
			break;
			case 2:
				// The reply is parsed twice: first as BaseModel to check the code, then as ReAdVO
				// to read the ad list.
				mImageUrl.clear();
				BaseModel baseModel=gson.fromJson(result, BaseModel.class);
				if(baseModel.getCode().equals("101")){
					ReAdVO reAdVO = gson.fromJson(result, ReAdVO.class);
					mImageUrl.clear();
					for(ReAdVO.AdVO item : reAdVO.getData()){
						// Each PICURL is appended to a fixed image base path.
						mImageUrl.add("https://203.0.113.10:9000/images/"+item.getPICURL());					
					}
					// The carousel gets setIndex(0) and the URLs when images exist, and
					// setIndex(1) when the list is empty or the code is not "101".
					if(mImageUrl.size()>0){
						main_mAdView.setIndex(0);
						main_mAdView.setBackground(null);
						main_mAdView.setImageResources(mImageUrl, mAdCycleViewListener,stype);
					}else{
						main_mAdView.setIndex(1);		
					}		
				}else{
					main_mAdView.setIndex(1);		
				}			
			default:
			break;
			}
		}

	}

	/**
	 * Image taps are received but do nothing.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(int position, View imageView) {
		}
	};
	
	private class TouchListenerImpl implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()){
			case MotionEvent.ACTION_MOVE:
				//判断是否找到SrollView的尽头
				int scrollY=view.getScrollY();
				int height=view.getHeight();
				int scrollViewMeasuredHeight=sv_sale.getChildAt(0).getMeasuredHeight();
				// The scroll view is at its bottom when the offset plus the visible height equals
				// the content height. For example, a scrollY of 1200 plus a height of 800 equals
				// content of 2000. At that point it starts a thread that only sleeps for one
				// second.
				if(scrollY+height==scrollViewMeasuredHeight){
					Thread thread=new Thread(new Runnable() {
						@Override
						public void run() {
							//这里可以加载更多数据
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					});
					thread.start();
				}
				// Returning false leaves the event unconsumed, so the ScrollView still scrolls
				// normally.
				break;
			}
			//根据返回值表示此事件是否以次经结束
			return false;
		}
	}

}
