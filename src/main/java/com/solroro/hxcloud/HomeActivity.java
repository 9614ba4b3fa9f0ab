/*
 * Hosts the main tab bar. The MainActivity and Me_Activity fragments are both added to one
 * container once, with one hidden; the home and me tabs swap which is visible, while the property,
 * sale, category and device tabs start their own activities. Both fragments refresh on every
 * onResume and whenever a "CLL_REGISTER" or "JPush" broadcast arrives, such as the one HousingList
 * sends after changing the current house.
 */
package com.solroro.hxcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solroro.wuye.WuyeMeOnClick;

/**
 * 启动页: 底部标签栏, 首页(MainActivity)与个人中心(Me_Activity)两个 Fragment,
 * 物业、商城、分类、设备四个标签打开各自的页面
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private MainActivity mainFragment;
	private Me_Activity meFragment;

	/**
	 * Registered in onCreate and unregistered in onDestroy; it refreshes both fragments whatever
	 * the action is.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		mainFragment = new MainActivity();
		meFragment = new Me_Activity();
		// Adding both fragments up front and switching with show/hide keeps their views and state
		// alive instead of recreating them on each tab change.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.home_content, mainFragment)
				.add(R.id.home_content, meFragment).hide(meFragment).commit();
		int[] tabs = { R.id.tab_home, R.id.tab_wuye, R.id.tab_sale, R.id.tab_b2c,
				R.id.tab_shebei, R.id.tab_me };
		for (int tab : tabs) {
			findViewById(tab).setOnClickListener(this);
		}
		IntentFilter filter = new IntentFilter("CLL_REGISTER");
		filter.addAction("JPush");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void refresh() {
		mainFragment.refresh();
		meFragment.refresh();
	}

	/**
	 * Only two fragments exist, so showing one always means hiding the other.
	 */
	private void show(Fragment shown, Fragment hidden) {
		getSupportFragmentManager().beginTransaction().show(shown).hide(hidden)
				.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			show(mainFragment, meFragment);
			break;
		case R.id.tab_me:
			show(meFragment, mainFragment);
			break;
		case R.id.tab_wuye:
			openActivity(WuyeMeOnClick.class);
			break;
		case R.id.tab_sale:
			openActivity(Sale_Activity.class);
			break;
		case R.id.tab_b2c:
			openActivity(B2C.class);
			break;
		case R.id.tab_shebei:
			openActivity(MyEquipmentActivity.class);
			break;
		}
	}
}
