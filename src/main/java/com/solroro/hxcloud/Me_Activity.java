/*
 * Shows the user's personal-center page as a fragment and fills its name label and avatar from
 * saved user preferences. The view is inflated once and cached in mView, and later onCreateView
 * calls return that same view. The saved "state" value (0, 1 or 2) sets the label's text and its
 * tag, and it also decides which screen each menu tap opens. The host can call refresh() to
 * re-read the preferences, while the pull-to-refresh gesture only shows the spinner for a moment
 * and reloads nothing.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solroro.hxcloud.adapter.ImageLoadUtils;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.view.CircleImageView;
import com.solroro.util.PrefrenceUtils;

public class Me_Activity extends Fragment implements View.OnClickListener {

	private Context mContext;
	private RelativeLayout grzx_rl;
	private TextView usernameView;
	private CircleImageView me_image;
	private SwipeRefreshLayout main_srl_view;
	/**
	 * Image loader handles from ImageLoadUtils.initImageLoad, created in onCreateView and passed
	 * back to loadImage by inResume, so inResume needs onCreateView to have run first.
	 */
	private Object[] imageLoadObj;
	/**
	 * Cached inflated layout, so the views and their listeners are built only once per fragment
	 * instance.
	 */
	private View mView;

	private void inResume() {
		// mContext is only set in onCreateView, so a refresh() before the first view creation does
		// nothing.
		if (mContext == null) {
		} else {
			int state = Integer.parseInt(PrefrenceUtils.getStringUser("state",
					mContext));
			// The tag set here is what onClick reads for the username label, so the text and the
			// tap target change together; a state other than 0, 1 or 2 leaves both as they were.
			switch (state) {
			case 0:
				usernameView.setTag(0);
				usernameView.setText("登录/注册");
				break;
			case 1:
				usernameView.setTag(1);
				usernameView.setText("您尚未认证（点击认证房屋）");
				break;
			case 2:
				usernameView.setTag(2);
				usernameView.setText("" + PrefrenceUtils.getStringUser("HOUSING", mContext));
				break;

			}
			// A stored value of "0" means no photo, and the avatar keeps its layout image; any
			// other value is appended to the server image path.
			String url = PrefrenceUtils.getStringUser("photo", mContext);
			if (!url.equals("0")) {

				ImageLoadUtils.loadImage(imageLoadObj,
						"https://203.0.113.10:9000/images/" + url, me_image);
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the view already exists, preferences are not re-read here; the host calls refresh()
		// to update the cached view.
		if (mView == null) {
			mContext = this.getContext();
			mView = inflater.inflate(R.layout.gerenzhongxin, container, false);
			imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
			initView();
			inResume();
			return mView;
		}

		return mView;
	}
	
	public void refresh() {
		inResume();
	};

	private void initView() {
		main_srl_view = (SwipeRefreshLayout) mView
				.findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Stops the spinner after 2000 ms without reloading data; the activity check keeps
				// the view from being touched once the host is destroyed.
				main_srl_view.postDelayed(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						if (getActivity() != null && !getActivity().isDestroyed()) {
							main_srl_view.setRefreshing(false);
						}
					}
				}, 2000);
			}
		});
		// 设置下拉进度的背景颜色，默认就是白色的
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		// 设置下拉刷新的按钮的颜色 (进度条颜色)
		main_srl_view.setColorSchemeResources(R.color.black,
				R.color.black, R.color.black);

		usernameView = (TextView) mView.findViewById(R.id.username);
		usernameView.setOnClickListener(this);
		me_image = (CircleImageView) mView.findViewById(R.id.me_image);
		me_image.setOnClickListener(this);
		grzx_rl = (RelativeLayout) mView.findViewById(R.id.grzx_rl);
		grzx_rl.setOnClickListener(this);
		mView.findViewById(R.id.rel_layout11).setOnClickListener(this);
		LinearLayout menuLayout = (LinearLayout) mView
				.findViewById(R.id.layout);
		// Every direct child of the menu layout routes its click into onClick, where it is matched
		// by view id.
		for (int i = 0; i < menuLayout.getChildCount(); i++) {
			menuLayout.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Read on every click rather than cached, so a login or house verification done on another
		// screen applies without a refresh.
		String state = PrefrenceUtils.getStringUser("state",
				mContext);
		switch (v.getId()) {
		case R.id.grzx_rl:
		case R.id.me_image:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			}else{
				openActivity(MemberInfoActivity.class);
			}
			break;
		case R.id.jifenshangcheng:
			ToastUtil.showMessage(mContext, "敬请期待!");
			break;
		case R.id.community:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			}else{
				openActivity(HousingList.class);
			}
			break;
		// Items like this one need state "2": "0" goes to login, "1" goes to the housing list for
		// verification, and any other value opens the target screen.
		case R.id.rel_layout11:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			} else if (state.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				openActivity(HousingList.class);
			} else {
				openActivity(IndoorUnitActivity.class);
			}
			break;// 室内单元
		// Needs only a login, so any state other than "0" opens the lease list.
		case R.id.rel_layout2:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			} else {
				openActivity(MyHouseLeaseList.class);
			}
			break;
		case R.id.rel_layout5:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			} else if (state.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				openActivity(HousingList.class);
			} else {
				openActivity(AddressManageActivity1.class);
			}
			break;// 地址管理
		case R.id.rel_layout6:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			} else if (state.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				openActivity(HousingList.class);
			} else {
				openActivity(DragListActivity.class);
			}
			break;
		case R.id.set:
			openActivity(SetActivity.class);
			break;// 设置
		case R.id.kmjl:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			} else if (state.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				openActivity(HousingList.class);
			} else {
				openActivity(OpenDoorRecordActivity.class);
			}
			break;// 开门记录
		case R.id.setpwd:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			} else {
				openActivity(SetPwdActivity.class);
			}
			break;// 设置密码
		case R.id.order:
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext,"请先登录");
				openActivity(Login_Activity.class);
			} else if (state.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				openActivity(HousingList.class);
			} else {
				openActivity(OrderActivity.class);
			}
			break;
		case R.id.username:
			// Uses the tag set by inResume: 0 opens login, 1 opens housing authority and 2 opens
			// the housing list.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				openActivity(Login_Activity.class);
				break;
			case 1:
				openActivity(HousingAuthorityActivity.class);
				break;
			case 2:
				openActivity(HousingList.class);
				break;
			}
			break;

		}
	}

	/**
	 * Starts the given activity from this fragment with an explicit intent that carries no extras.
	 */
	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(mContext, pClass);
		startActivity(intent);
	}
}
