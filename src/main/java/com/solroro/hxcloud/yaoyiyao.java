/*
 * Opens a door when the phone is shaken. While this screen is resumed, the accelerometer listener
 * waits for a strong jolt. It then vibrates, moves the top and bottom panels apart, and asks the
 * SDK to open the device described by the launching intent's extras. On success the SDK callback
 * sends an upload request through C2BHttpRequest, and the reply comes back in OnResponse as
 * request id 2. The isShake flag lets only one shake sequence run at a time.
 */
package com.solroro.hxcloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.util.PrefrenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

//摇一摇开门
public class yaoyiyao extends Activity implements SensorEventListener,
		OnClickListener, HttpListener {
	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;
	/**
	 * Set when a shake is accepted and cleared after the second sleep, so any jolts during the
	 * roughly one-second sequence are ignored.
	 */
	private boolean isShake = false;
	String reader_sn;
	String dev_mac;
	String ekey;
	int dev_type;
	private LinearLayout topLayout, bottomLayout;
	private ImageView topLineIv, bottomLineIv;
	int LOCKID;

	private C2BHttpRequest c2BHttpRequest;
	JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaoyiyao);
		topLayout = (LinearLayout) findViewById(R.id.shake_top_layout);
		topLineIv = (ImageView) findViewById(R.id.shake_top_line);
		bottomLayout = (LinearLayout) findViewById(R.id.shake_bottom_layout);
		bottomLineIv = (ImageView) findViewById(R.id.shake_bottom_line);
		topLineIv.setVisibility(View.GONE);
		bottomLineIv.setVisibility(View.GONE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		reader_sn = getIntent().getStringExtra("reader_sn");
		dev_mac = getIntent().getStringExtra("dev_mac");
		ekey = getIntent().getStringExtra("ekey");
		// If the intent carries no such extras, the device type defaults to 10 and LOCKID to 0.
		dev_type = getIntent().getIntExtra("dev_type", 10);
		LOCKID = getIntent().getIntExtra("LOCKID", 0);
		c2BHttpRequest = new C2BHttpRequest(this,this);
		findViewById(R.id.regis_back).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registering in onResume and unregistering here means shakes are detected only while this
		// screen is in the foreground.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 参数三，检测的精准度
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// A jolt counts when any single axis exceeds 12 m/s² in magnitude. Gravity alone gives
			// about 9.8 on one axis, so simply holding the phone does not trigger it.
			if ((Math.abs(values[0]) > 12 || Math.abs(values[1]) > 12 || Math
					.abs(values[2]) > 12) && !isShake) {
				isShake = true;
				// 新建一个线程
				new Thread() {
					public void run() {
						try {
							runOnUiThread(new Runnable() {
								@Override
								@SuppressLint("NewApi")
								public void run() {
									vibrator.vibrate(300);
									topLineIv.setVisibility(View.VISIBLE);
									bottomLineIv.setVisibility(View.VISIBLE);
									startAnimation(false);
									LibDevModel libDev = getLibDev(reader_sn,
											dev_mac, ekey, dev_type);
									// 通过manager对门禁开锁
									LibDevModel.openDoor(yaoyiyao.this,
											libDev, callback);

								}
							});

							// The sequence runs as follows: the first vibration and the opening
							// animation happen at 0 ms, a second vibration at about 500 ms, and at
							// about 1000 ms the flag is cleared and the panels close.
							Thread.sleep(500);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									vibrator.vibrate(300);
								}
							});

							Thread.sleep(500);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									isShake = false;
									startAnimation(true);
								}
							});

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int r) {
	}

	/**
	 * Slides both panels by 60% of their own height, with each animation lasting 200 ms and
	 * keeping its end position. When isBack is false, the top panel moves from 0 to -0.6 and the
	 * bottom from 0 to 0.6. When isBack is true, both return from those offsets to 0.
	 */
	private void startAnimation(boolean isBack) {
		float topFromYValue, topToYValue, bottomFromYValue, bottomToYValue;
		if (isBack) {
			topFromYValue = -0.6f;
			topToYValue = 0f;
			bottomFromYValue = 0.6f;
			bottomToYValue = 0;
		} else {
			topFromYValue = 0;
			topToYValue = -0.6f;
			bottomFromYValue = 0;
			bottomToYValue = 0.6f;
		}
		TranslateAnimation topAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, topFromYValue,
				Animation.RELATIVE_TO_SELF, topToYValue);
		topAnimation.setDuration(200);
		topAnimation.setFillAfter(true);

		TranslateAnimation bottomAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, bottomFromYValue,
				Animation.RELATIVE_TO_SELF, bottomToYValue);
		bottomAnimation.setDuration(200);
		bottomAnimation.setFillAfter(true);
		// Only the closing animation hides the two line images, and it does so once the bottom
		// panel has finished moving.
		if (isBack) {
			bottomAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					topLineIv.setVisibility(View.GONE);
					bottomLineIv.setVisibility(View.GONE);
				}
			});
		}
		bottomLayout.startAnimation(bottomAnimation);
		topLayout.startAnimation(topAnimation);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();

			break;
		}
	}

	/**
	 * 开门接口
	 */
	final LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
		// result是返回的状态，bundle里面带有其他相关的信息
		@Override
		public void setResult(final int result, final Bundle bundle) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A result of 0 means the door opened. The current time in milliseconds
					// becomes TIMESTAMP and goes to getKey together with COMMUNITYID to form FKEY.
					// The user, unit and community ids are read from stored preferences.
					if (result == 0) {
						// 0为成功
						String COMMUNITYID = PrefrenceUtils.getStringUser(
								"COMMUNITYID", getApplicationContext());
						String UNITID = PrefrenceUtils.getStringUser("UNITID",
								getApplicationContext());
						String userId = PrefrenceUtils.getStringUser("userId",
								getApplicationContext());
						String TIMESTAMP = System.currentTimeMillis() + "";
						String FKEY = c2BHttpRequest.getKey(COMMUNITYID,
								TIMESTAMP);
						// Reports this opening with LOCKID from the intent, an empty CARDNO and
						// TYPE=Y. The reply arrives in OnResponse under id 2.
						String url = "https://203.0.113.10:9000/zhcloud//"
								+ "appDevice/uploadSwingCardimg.do?COMMUNITYID="
								+ COMMUNITYID + "&LOCKID=" + LOCKID
								+ "&USERID=" + userId + "&UNITID=" + UNITID
								+ "&FKEY=" + FKEY + "&TIMESTAMP="
								+ TIMESTAMP + "&CARDNO=&TYPE=Y";
						c2BHttpRequest.getHttpResponse(url, 2);
					} else if (result == 48) {
						ToastUtil.showMessage(getApplicationContext(),
								"附近未发现设备!");
					} else {
						ToastUtil.showMessage(yaoyiyao.this, "Failure:"
								+ result);
					}
				}
			});
		}
	};

	Gson gson = new Gson();

	@Override
	public void OnResponse(String result, int requestid) {
		// A null result shows a no-data message. Only id 2 is parsed, and only code 101 produces
		// the success message, so other codes show nothing.
		if (result != null) {
			switch (requestid) {
			case 2:
				try {
					JSONObject jn = new JSONObject(result);
					String code = jn.getString("code");
					if ("101".equals(code)) {
						ToastUtil.showMessage(yaoyiyao.this, "开门成功！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		} else {
			ToastUtil.showMessage(getApplicationContext(), "没有数据");

		}
	}

	/**
	 * Copies the four intent values into a new LibDevModel and sets the remaining fields to fixed
	 * values. It reads no activity state, which is why it can be static.
	 */
	public static LibDevModel getLibDev(String reader_sn, String dev_mac,
			String ekey, int dev_type) {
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

}
