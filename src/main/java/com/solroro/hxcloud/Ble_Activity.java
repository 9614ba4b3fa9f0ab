/*
 * Lists the locks of the user's community in a grid and opens the tapped one over Bluetooth
 * through the intelligoo SDK, then reports the opening to the server. onCreate runs initView,
 * which sets up pull-to-refresh and the Bluetooth adapter, and then initData, which sends request
 * 1; OnResponse case 1 fills data and the grid. A tap stores the lock's RID in LOCKID, builds a
 * LibDevModel and calls openDoor. The SDK answers through callback, which on success sends request
 * 2 with that LOCKID. onResume switches Bluetooth on when it is off, and onPause switches it off
 * again only if this screen did so.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.Ble;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ble_Activity extends BaseActivity implements HttpListener, View.OnClickListener {
	private GridView home_grid;
	private C2BHttpRequest c2BHttpRequest;
	private SwipeRefreshLayout main_srl_view;
	/**
	 * Used as the Context for the preference reads in initData.
	 */
	private Ble_Activity mContext = this;
	private TextView positionView;

	// 获取位置信息
	double lat;
	double lon;
	LocationManager locationManager;
	private String locationProvider;
	String provider;
	LocationListener locationListener;
	String contextService = Context.LOCATION_SERVICE;
	Gson gson = new Gson();
	/**
	 * Grid positions index into this list, so it is always replaced together with the adapter's
	 * list, both taken from the same ble.getData() call.
	 */
	List<Ble.RsBle> data = new ArrayList<Ble.RsBle>();
	Ble ble;
	FragmentAdapter fragmentAdapter;
	/**
	 * RID of the most recently tapped lock; callback reads it later to build the upload request,
	 * so a second tap before the SDK answers overwrites it.
	 */
	int LOCKID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ble);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		home_grid = (GridView) findViewById(R.id.home_grid);
		initView();
		initData();

		home_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Enabling Bluetooth in onResume does not happen at once, so the adapter can still
				// be off here; the tap is then refused with a toast.
				if (!mBluetoothAdapter.isEnabled()) {
					ToastUtil.showMessage1(getApplicationContext(), "蓝牙未打开", 3000);
				} else {
					LibDevModel libDev;
					LOCKID = data.get(position).getRID();
					// DEVTYPE arrives as a string; a non-numeric value makes parseInt throw
					// NumberFormatException.
					libDev = getLibDev(data.get(position).getDEVSN(), data.get(position).getDEVMAC(), data.get(position).getEKEY(), Integer.parseInt(data.get(position).getDEVTYPE()));
					// The outcome is not returned here; it arrives later in callback.setResult.
					LibDevModel.openDoor(getApplicationContext(), libDev, callback);
				}
			}
		});
	}

	private void initView() {
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits two seconds, then stops the spinner and reloads; the isDestroyed check
				// keeps it from touching an activity that closed in the meantime.
				main_srl_view.postDelayed(new Runnable() {
					@Override
					@SuppressLint("NewApi")
					public void run() {
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});

		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.saoyisao).setOnClickListener(this);
		positionView = (TextView)findViewById(R.id.positionView);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the device has no Bluetooth, so the screen closes; onResume
		// checks for null for the same reason.
		if (mBluetoothAdapter == null) {
			ToastUtil.showMessage1(this, "该设备不支持蓝牙...", 3000);
			finish();
		}
	}

	private void initData() {

		/***** 获取位置信息 */
		// 获取LocationManager 对象
		locationManager = (LocationManager) this.getSystemService(contextService);
		// 位置信息provider
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置为最大精度
		criteria.setAltitudeRequired(false); // 不需要获取海拔方向数据
		criteria.setBearingRequired(false); // 不需要获取方位方向数据
		criteria.setCostAllowed(true); // 允许产生资费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 要求低耗电
		// 从可用的位置提供器中，匹配以上标准的最佳提供器
		provider = locationManager.getBestProvider(criteria, true);

		// 获取上次所在位置
		Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
		if (location != null) {
			lat = location.getLatitude();
			lon = location.getLongitude();
			Log.i("Jason", "经度:" + location.getLatitude() + "--------纬度：" + location.getLongitude());
		}

		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", mContext);
		String CELLID = null;
		if (PrefrenceUtils.getStringUser("CELLID", mContext) != null) {
			CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);
		}
		String timestamp = System.currentTimeMillis() + "";
		// The key is derived from COMMUNITYID and the same timestamp that is sent as TIMESTAMP, so
		// both must use one value.
		String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
		String url = "https://203.0.113.10:9000/zhcloud//appcity/listAllLadderByCommunityid.do?COMMUNITYID=" + COMMUNITYID + "&BLOCKID=" + BLOCKID + "&CELLID=" + CELLID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
		// reqId 1 sends the reply to case 1 of OnResponse.
		c2BHttpRequest.getHttpResponse(url, 1);
	}

	
	/**
	 * Shows each RsBle as a cell with the lock icon and its LOCKNAME; getItem and getItemId both
	 * return the position itself.
	 */
	class FragmentAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Ble.RsBle> list;

		public FragmentAdapter(Context context, List<Ble.RsBle> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Ble.RsBle infoVO = list.get(position);
			// New cells are inflated once and their views cached in a ViewHolder tag; recycled
			// cells reuse those views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.ble_adapter_layout, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.img.setBackgroundResource(R.drawable.lock);
			holder.text.setText(infoVO.getLOCKNAME());
			

			return convertView;
		}

		class ViewHolder {
			ImageView img;
			TextView text;
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		// A null result is ignored, so a failed request leaves the screen unchanged.
		if (result != null) {
			switch (reqId) {
			case 1:
				ble = gson.fromJson(result, Ble.class);
				// Only code "101" counts as success; an empty list also keeps the previous data
				// and grid, so a refresh that returns nothing shows the old locks.
				if ("101".equals(ble.getCode())) {
					if (ble.getData().size() != 0) {
						data = ble.getData();
						fragmentAdapter = new FragmentAdapter(this, ble.getData());
						home_grid.setAdapter(fragmentAdapter);
					}
				}
				break;
			case 2:
				// Reply to the opening upload; only a "101" code is reported to the user, and
				// malformed JSON is just logged.
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("101".equals((jsonObject.getString("code")))) {
						ToastUtil.showMessage(getApplicationContext(), "开门成功！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 蓝牙库调用的响应函数
	 */
	final LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
		@Override
		public void setResult(final int result, final Bundle bundle) {
			// Posts the handling to the UI thread, so the toasts and the request below always run
			// there, whatever thread setResult is called on.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 0 counts as success and triggers the upload, 48 shows the no-device message,
					// and any other code is shown as a number.
					if (result == 0) {
						String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext());
						String UNITID = PrefrenceUtils.getStringUser("UNITID", getApplicationContext());
						String userId = PrefrenceUtils.getStringUser("userId", getApplicationContext());
						String timestamp = System.currentTimeMillis() + "";
						String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
						String url = "https://203.0.113.10:9000/zhcloud//appDevice/uploadSwingCardimg.do?COMMUNITYID=" + COMMUNITYID + "&LOCKID=" + LOCKID + "&USERID=" + userId + "&UNITID=" + UNITID
								+ "&FKEY=" + key + "&TIMESTAMP=" + timestamp + "&CARDNO=&TYPE=Y";
						// reqId 2 sends the reply to case 2 of OnResponse.
						c2BHttpRequest.getHttpResponse(url, 2);
					} else if (result == 48) {
						ToastUtil.showMessage(getApplicationContext(), "附近未发现设备!");
					} else {
						ToastUtil.showMessage(getApplicationContext(), "Failure:" + result);
					}
				}
			});
		}
	};
	/**
	 * Static, so it uses no activity state: the four arguments come from the server's lock record,
	 * and every other field is set to the same fixed value on every call.
	 */
	public static LibDevModel getLibDev(String reader_sn, String dev_mac, String ekey, int dev_type) {
		LibDevModel device = new LibDevModel();
		device.devSn = reader_sn;
		device.devMac = dev_mac;
		device.devType = dev_type;
		device.eKey = ekey;
		device.endDate = "";
		device.openType = 3;
		device.privilege = 4;
		device.startDate = "";
		device.useCount = 0;
		device.verified = 1;
		device.cardno = "123";
		return device;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; saoyisao is registered in initView but falls through to
		// default.
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;

		default:
			break;
		}
	}
	private BluetoothAdapter mBluetoothAdapter;
	private boolean enabledHere; // 蓝牙由本页打开, 离开时才关闭
	@Override
	protected void onPause() {
		super.onPause();
		// Disables Bluetooth only if this screen turned it on, and clears the flag first so a
		// later pause does not disable it again.
		if (enabledHere && mBluetoothAdapter.isEnabled()) {
			enabledHere = false;
			mBluetoothAdapter.disable();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
			// enable() returns true when the switch-on request was started, and that value is
			// recorded as whether this screen turned Bluetooth on.
			enabledHere = mBluetoothAdapter.enable();
		}
	}

}
