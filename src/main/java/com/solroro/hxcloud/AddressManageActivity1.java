/*
 * Shows the user's delivery addresses in a list that reloads on every resume and on
 * pull-to-refresh. The add button opens AddressEditActivity. The adapter callback getChoiceData
 * sends a delete for the tapped row. OnResponse tells the two requests apart by connectType: 1
 * loads the list and 2 deletes. A successful delete triggers a fresh load.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.AddressManageAdapter1;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.AddressListVo;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.util.PrefrenceUtils;

public class AddressManageActivity1 extends BaseActivity implements OnClickListener ,HttpListener,
	 AddressManageAdapter1.onCheckedChanged {
	
	private ListView lv_address_manage;
	/**
	 * Holds the last loaded list. getChoiceData looks up RIDs by position in it, so it must be
	 * loaded before the adapter reports a choice.
	 */
	private AddressListVo listVo;
	private AddressManageAdapter1 addressManageAdapter;
	C2BHttpRequest c2BHttpRequest=new C2BHttpRequest(this,this);
	Gson gson=new Gson();
	private SwipeRefreshLayout main_srl_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manage1_activity_layout);
		initView();

	}
	
	protected void initView(){
        main_srl_view=(SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // The spinner stays visible for 2 seconds, then hides and the list reloads. The
                // isDestroyed check (API 17, hence the suppression) stops work on a screen that
                // has already closed.
                main_srl_view.postDelayed(new Runnable() {
                    @SuppressLint("NewApi")
						@Override
                    public void run() {
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }

        });

        main_srl_view.setColorSchemeResources(
                R.color.black,
                R.color.black,
                R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		lv_address_manage =(ListView) findViewById(R.id.lv_address);
		findViewById(R.id.tv_add_address).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first load also happens here, and returning from the edit screen reloads the list so
		// added or changed addresses appear.
		initData();
	}
	
	protected void initData(){
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp= System.currentTimeMillis()+"";
		// The key is derived from the user id and the timestamp. All values are joined into the
		// query string as they are, without encoding.
		String key= c2BHttpRequest.getKey(userId+"",timestamp);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appB2c/getAdrrByUserId.do?USERID="+userId+"&OPERID="+ PrefrenceUtils.getStringUser("OPERID",this)+"&FKEY="+key+"&TIMESTAMP="+timestamp,1);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_add_address:
			Intent intent=new Intent(AddressManageActivity1.this,AddressEditActivity.class);
			// The list is refreshed by onResume when this screen comes back, not by a result
			// callback.
			startActivityForResult(intent,1);

			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void OnResponse(String result, int connectType) {
        if(result!=null){
            switch (connectType){
                case 1:
                    listVo=gson.fromJson(result, AddressListVo.class);
                    if(listVo.getCode().equals("101")){
                        // A new adapter replaces the old one on each successful load, and this
                        // activity is registered again as its choice listener.
                        addressManageAdapter=new AddressManageAdapter1(this,listVo.getData());
                        addressManageAdapter.setOnCheckedChanged(this);
                        lv_address_manage.setAdapter(addressManageAdapter);
                    }else{
                        ToastUtil.showMessage(getApplicationContext(), listVo.getMsg());
                    }
                    break;
                case 2:
                    BaseModel baseModel=gson.fromJson(result, BaseModel.class);
                    if("101".equals(baseModel.getCode())){
                        // A successful delete reloads the list from the server instead of removing
                        // the row locally.
                        initData();
                        ToastUtil.showMessage(AddressManageActivity1.this,baseModel.getMsg());
                    }else{
                        ToastUtil.showMessage(AddressManageActivity1.this,baseModel.getMsg());
                    }
                    break;
            }

        }
    }

    @Override
    public void getChoiceData(int position, int state) {
        int RID=listVo.getData().get(position).getRID();
        String timestamp=System.currentTimeMillis()+"";
        String fkey=c2BHttpRequest.getKey(RID+"",timestamp);
        c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appB2c/deleteRecevieAdrr.do?RID="+RID+"&FKEY="+fkey+"&TIMESTAMP="+timestamp,2);
    }
}
