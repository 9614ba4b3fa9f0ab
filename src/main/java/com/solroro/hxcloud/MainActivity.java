/*
 * A home-screen fragment that shows the resident's house label, an image carousel and a rotating
 * list of notice titles, and gates each feature tile on the stored "state" preference. Loading
 * runs as a chain of request codes: initData asks for carousel images (4), or skips them when
 * OPERID is "0". The image response then either registers the push alias (3) or fetches notices
 * (2), and a successful registration also fetches notices. Notice titles are cached through MsgDao
 * so that the rotation can start from local data before any response arrives. The rotation is
 * driven by noticeHandler reposting itself, and onDestroy stops it.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solroro.hxcloud.adapter.ImageLoadUtils;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.ImageCycleView;
import com.solroro.hxcloud.base.db.dao.MsgDao;
import com.solroro.hxcloud.base.db.entity.MsgPo;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.view.UpMarqueeTextView;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.hxcloud.vo.Msg;
import com.solroro.hxcloud.vo.ReAdVO;
import com.solroro.hxcloud.vo.RsMsg;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends Fragment implements HttpListener,
		OnClickListener {

	/**
	 * Passed unchanged as the third argument to ImageCycleView.setImageResources when carousel
	 * images arrive.
	 */
	public int stype = 1; //控制加载版本

	private View mView;
	private Context mContext;
	private Object[] imageLoadObj;// 图片缓存

	private ImageView imageView1;// 配置房屋标志
	private RelativeLayout tv_all_news;
	private UpMarqueeTextView tv_kuaibao;// 快报

	private C2BHttpRequest c2BHttpRequest = null;
	private Gson gson = new Gson();

	private ArrayList<String> mImageUrl = new ArrayList<String>();// 轮播
	private ImageCycleView main_mAdView;
	private SwipeRefreshLayout main_srl_view;

	private TextView main_textView01;// 房屋名称

	/**
	 * Titles shown in rotation by noticeHandler; filled from the local message table at start and
	 * replaced by each notice response.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Position in list of the next title that noticeHandler will show; it wraps to 0 after the
	 * last entry.
	 */
	private int index = 0;
	private MsgDao msgDao;
	// 每 4 秒轮换一条快报标题
	Handler noticeHandler = new Handler() {
		// With three titles, index 0 shows list[0] and moves to 1, and index 2 shows list[2] and
		// moves to 3, which is past the end, so it resets to 0. If the list has shrunk below
		// index, an empty string is shown once and the index wraps. The handler reposts itself
		// every 4000 ms, so exactly one message chain must be live at a time.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String text = "";
			if (index < list.size()) {
				text = list.get(index);
			}
			index = index + 1;
			if (index > list.size() - 1) {
				index = 0;
			}
			tv_kuaibao.setText(text);
			noticeHandler.sendEmptyMessageDelayed(1, 4000);
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);// 初始化

		c2BHttpRequest = new C2BHttpRequest(getActivity(), this);

		// The view is inflated and wired only once; a later call returns the cached mView without
		// re-running initView or inResume, though the image loader and a new C2BHttpRequest are
		// set up on every call.
		if (mView == null) {
			msgDao = new MsgDao(mContext);
			mView = inflater.inflate(R.layout.main_activity, container, false);
			initView();
			inResume();
		}
		return mView;

	}

	/**
	 * Public entry point for reloading the label and data from outside the fragment.
	 */
	public void refresh() {
		inResume();
	}

	/**
	 * Skipped until onCreateView has set mContext. State 0, 1 and 2 set both the tag and the
	 * label, and any other number leaves the label as it was.
	 */
	private void inResume() {
		if (mContext != null) {

			switch (Integer.parseInt(PrefrenceUtils.getStringUser("state",
					mContext))) {
			case 0:
				main_textView01.setTag(0);
				main_textView01.setText("登录/注册");
				break;
			case 1:
				main_textView01.setTag(1);
				main_textView01.setText("认证房屋");
				break;
			case 2:
				main_textView01.setTag(2);
				main_textView01
						.setText(PrefrenceUtils.getStringUser("HOUSING",
								mContext));
				break;

			default:
				break;
			}

			c2BHttpRequest.setShow(false);
			initData();
		}
	}

	// 轮播监听
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		public void onImageClick(int position, View imageView) {

		}

	};

	private void initData() {
		// 配置小区轮播图片
		String OPERID = PrefrenceUtils.getStringUser("OPERID", mContext);
		// OPERID "0" skips the carousel request and goes straight to push registration, and only
		// when JIGUANG is still "0" and a userId is stored.
		if (!OPERID.equals("0")) {
			String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID",
					mContext);
			String TIMESTAMP = System.currentTimeMillis() + "";
			// FKEY is computed from OPERID and the same timestamp sent in the query, so the two
			// must stay paired.
			String FKEY = c2BHttpRequest.getKey(OPERID, TIMESTAMP);
			String url = "https://203.0.113.1:9000/zhcloud/appcity/getAdByPosition.do?" + "OPERID=" + OPERID
					+ "&COVERS=A&COMMUNITYID=" + COMMUNITYID + "&FKEY=" + FKEY
					+ "&TIMESTAMP=" + TIMESTAMP;
			c2BHttpRequest.getHttpResponse(url, 4);
		} else {
			if (PrefrenceUtils.getStringUser("JIGUANG", mContext).equals("0")) {

				String userId = PrefrenceUtils.getStringUser("userId",
						mContext);
				if (!userId.equals("0")) {

					registerJPush(userId);
				}
			}
		}
	}

	/**
	 * 极光注册
	 * */
	private void registerJPush(String userId) {
		// Code 3 routes the reply to OnResponse, which records success in JIGUANG and then always
		// requests notices. The key here is computed from the user id, which is also sent as
		// ALIAS.
		c2BHttpRequest.setShow(false);
		String TIMESTAMP = System.currentTimeMillis() + "";
		String FKEY = c2BHttpRequest.getKey(userId, TIMESTAMP);
		String url = "https://203.0.113.1:9000/zhcloud/appDevice/registerJPush.do?" + "ALIAS=" + userId
				+ "&PLATFORM=0&TYPE=2&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP;
		c2BHttpRequest.getHttpResponse(url, 3);
	}

	@SuppressLint("NewApi")
	private void initView() {
		main_srl_view = (SwipeRefreshLayout) mView
				.findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The indicator stays visible for 2 seconds before the reload; the callback
				// returns early if the hosting activity is gone or destroyed, so it never touches
				// a dead screen.
				main_srl_view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 如果Activity已经销毁，直接返回，什么也不做。
						if (getActivity() == null || getActivity().isDestroyed()) {
							return;
						}
						main_srl_view.setRefreshing(false);
						initData();
					}

				}, 2000);
			}
		});

		// 设置指示器颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);
		// 设置指示器背景色
		main_srl_view
				.setProgressBackgroundColorSchemeResource(R.color.white);

		tv_kuaibao = (UpMarqueeTextView) mView.findViewById(R.id.tv_kuaibao);
		tv_all_news = (RelativeLayout) mView.findViewById(R.id.tv_all_news);
		tv_all_news.setOnClickListener(this);

		imageView1 = (ImageView) mView.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(this);

		main_textView01 = (TextView) mView.findViewById(R.id.main1);
		main_textView01.setOnClickListener(this);

		mView.findViewById(R.id.ll01).setOnClickListener(this);
		mView.findViewById(R.id.ll02).setOnClickListener(this);
		mView.findViewById(R.id.ll03).setOnClickListener(this);
		mView.findViewById(R.id.ll04).setOnClickListener(this);
		mView.findViewById(R.id.ll05).setOnClickListener(this);

		mView.findViewById(R.id.main_hht).setOnClickListener(this);
		mView.findViewById(R.id.main_zl).setOnClickListener(this);
		mView.findViewById(R.id.main_wy).setOnClickListener(this);

		main_mAdView = (ImageCycleView) mView
				.findViewById(R.id.main_imageView03);

		BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
				+ "/temp.jpg");
		mImageUrl = new ArrayList<String>();

		// Titles saved from the last notice response are loaded so the marquee can rotate before
		// the network answers; with no saved titles the rotation is not started.
		List<MsgPo> msgs = msgDao.queryAll();
		for (MsgPo msgPo : msgs) {
			list.add(msgPo.getTitle());

		}
		if (list.size() > 0) {
			noticeHandler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onClick(View v) {
		// Each tile follows the same gate: state "0" opens login, "1" opens the house list for
		// verification, and any other value opens the tile's target. For ll05 that target is only
		// a toast, and main1 does nothing.
		switch (v.getId()) {
		case R.id.tv_all_news:
			// 通知
			String states = PrefrenceUtils.getStringUser("state", mContext);
			if (states.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (states.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(NoticeList.class);
			}
			break;
		case R.id.ll01:
			// 会报修信息
			String state = PrefrenceUtils.getStringUser("state", mContext);
			if (state.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (state.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(MaintainList.class);
			}
			break;
		case R.id.ll02:
			// 缴费信息
			String state3 = PrefrenceUtils.getStringUser("state", mContext);
			if (state3.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (state3.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(BillList.class);
			}
			break;
		case R.id.imageView1:
			// 房屋
			 String stat = PrefrenceUtils.getStringUser("state", mContext);
			if (stat.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (stat.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(HousingList.class);
			}
			break;
		case R.id.ll03:
			// 蓝牙开锁
			String stateq = PrefrenceUtils.getStringUser("state", mContext);
			if (stateq.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (stateq.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				startActivity(new Intent(mContext, Ble_Activity.class));
			}

			break;
		case R.id.ll04:
			// 访客通行
			String statew = PrefrenceUtils.getStringUser("state", mContext);
			if (statew.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (statew.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(GuestPassActivity.class);
			}
			break;
		case R.id.ll05:
			// 小区快递
			String statef = PrefrenceUtils.getStringUser("state", mContext);
			if (statef.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (statef.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				ToastUtil.showMessage(mContext, "该小区暂不支持！");
			}
			break;
		case R.id.main_hht:
			// 呼呼通

			String statey = PrefrenceUtils.getStringUser("state", mContext);
			if (statey.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (statey.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(HuhutongActivity.class);
			}

			break;
		case R.id.main_zl:
			// 租赁平台
			String statef2 = PrefrenceUtils.getStringUser("state", mContext);
			if (statef2.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (statef2.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(HouseLeaseList.class);
			}

			break;
		case R.id.main_wy:
			// 物业
			String statef3 = PrefrenceUtils.getStringUser("state", mContext);
			if (statef3.equals("0")) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivity(new Intent(mContext, Login_Activity.class));
			} else if (statef3.equals("1")) {
				ToastUtil.showMessage(mContext, "请先验证房屋");
				startActivity(new Intent(mContext, HousingList.class));
			} else {
				openActivity(ContactPropertyList.class);
			}

			break;
		case R.id.main1:
			break;

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void OnResponse(String mResponse, int requestCode) {
		// A null response is ignored for every request code.
		if (mResponse != null) {
			switch (requestCode) {
			case 2:
				// Parse errors are swallowed, so a bad notice response keeps the previous titles
				// and the previous database rows.
				try {
					RsMsg rsMsg = gson.fromJson(
							mResponse, RsMsg.class);
					// Only code "101" replaces data: the table is emptied before inserting so it
					// mirrors the latest list exactly, and that list also becomes the marquee
					// source.
					if ("101".equals(rsMsg.getCode())) {
						msgDao.deleteAll();
						list.clear();
						for (Msg msg : rsMsg.getData()) {
							msgDao.insert(msg);
							list.add(msg.getNOTICETITLE());
						}
						if (list.size() > 0 && getActivity() != null) {
							// Pending rotation messages are removed first; otherwise a second
							// self-reposting chain would start and titles would change twice as
							// often.
							noticeHandler.removeMessages(1);
							noticeHandler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
				}
				break;
			case 3:

				BaseModel baseModel2 = gson.fromJson(mResponse,
						BaseModel.class);
				// JIGUANG becomes "1" only on success, so a failed registration is retried on the
				// next load. The notice request below runs either way.
				if (baseModel2.getCode().equals("101")) {
					PrefrenceUtils.saveUser("JIGUANG", "1", mContext);
				}

				String COMMUNITYID1 = PrefrenceUtils.getStringUser(
						"COMMUNITYID", mContext);
				String TIMESTAMP1 = System.currentTimeMillis() + "";
				// The notice key is computed from the community id rather than the operator id.
				String FKEY1 = c2BHttpRequest
						.getKey(COMMUNITYID1, TIMESTAMP1);
				String url = "https://203.0.113.1:9000/zhcloud/appcity/getNotice.do?" + "COMMUNITYID="
						+ COMMUNITYID1 + "&FKEY=" + FKEY1 + "&TIMESTAMP="
						+ TIMESTAMP1;
				c2BHttpRequest.getHttpResponse(url, 2);
				break;
			case 4:
				// Cleared before parsing so that URLs from an earlier load never mix with the new
				// set.
				mImageUrl.clear();

				BaseModel baseModel = gson.fromJson(mResponse, BaseModel.class);

				if (baseModel.getCode().equals("101")) {

					// The same response text is parsed a second time into ReAdVO to reach the ad
					// list, after BaseModel has confirmed code "101".
					ReAdVO adVO = gson.fromJson(mResponse, ReAdVO.class);

					for (ReAdVO.AdVO vo : adVO.getData()) {
						mImageUrl.add("https://203.0.113.1:9000/images/" + vo.getPICURL());
					}
					// setIndex(0) is used when there are images to show; setIndex(1) is used when
					// the list is empty or the code is not "101".
					if (mImageUrl.size() > 0) {
						main_mAdView.setIndex(0);
						main_mAdView.setBackground(null);
						main_mAdView.setImageResources(mImageUrl,
								mAdCycleViewListener, stype);// 设置图片轮播
					} else {
						main_mAdView.setIndex(1);
					}
				} else {
					main_mAdView.setIndex(1);
				}

				// When JIGUANG is "0" and userId is "0", neither registration nor the notice
				// request is sent, so the marquee keeps only the cached titles.
				if (PrefrenceUtils.getStringUser("JIGUANG", mContext).equals(
						"0")) {
					// 极光注册
					String userId = PrefrenceUtils.getStringUser("userId",
							mContext);
					if (!userId.equals("0")) {

						registerJPush(userId);

					}
				} else {
					String COMMUNITYID = PrefrenceUtils.getStringUser(
							"COMMUNITYID", mContext);
					String TIMESTAMP = System.currentTimeMillis() + "";
					String FKEY = c2BHttpRequest.getKey(COMMUNITYID,
							TIMESTAMP);
					String urlq = "https://203.0.113.1:9000/zhcloud/appcity/getNotice.do?" + "COMMUNITYID="
							+ COMMUNITYID + "&FKEY=" + FKEY + "&TIMESTAMP="
							+ TIMESTAMP;
					c2BHttpRequest.getHttpResponse(urlq, 2);

				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the reposting rotation so that no message reaches tv_kuaibao after the fragment
		// is destroyed.
		noticeHandler.removeCallbacksAndMessages(null);
	}

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * A null bundle starts the activity with no extras.
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(mContext, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
}
