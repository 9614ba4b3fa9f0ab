/*
 * Robolectric tests of door opening, guest passes and the device tiles. Each test starts
 * FakeServer, logs in, drives real activities, waits for the asynchronous server replies, and then
 * checks both the screen and the rows FakeServer recorded. Tables such as openings, ladders,
 * houses and guests are read and edited directly, so the expected lock ids and counts follow from
 * the seeded data and from the order of the steps.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solroro.stubserver.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Collections;

/** Door access and guest passes, against the server replacement as user 1 (community 1, block 1, cell 1, unit 1). */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

	@Before
	public void setUp() {
		startServer();
		// Login runs before every test, so screens built afterwards find a signed-in user with a
		// house; deviceTilesDoWhatTheirCaseSays changes that state only through prefs.
		login(RuntimeEnvironment.getApplication(), "13800000001");
	}

	static void click(AdapterView<?> v, int position) {
		// Clicks an entry as a user would, passing the entry's child view, which is null if the
		// view is not laid out yet, and using the position as the id.
		v.performItemClick(v.getChildAt(position), position, position);
	}

	@Test
	public void bluetoothOpensLadderDoorAndRecordsIt() throws Exception {
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true); // on before the screen opens: it stays on when the screen pauses
		ActivityController<Ble_Activity> screen = Robolectric.buildActivity(Ble_Activity.class).setup();
		final AdapterView<?> grid = (AdapterView<?>) screen.get().findViewById(R.id.home_grid);
		// The tiles come from a server reply, so the test waits for both locks, then lays the grid
		// out at a fixed size to create the row views it reads and clicks.
		waitUntil(() -> grid.getCount() == 2);
		grid.measure(0, 0);
		grid.layout(0, 0, 1080, 1920);
		assertEquals("1幢1单元门", text(grid.getChildAt(0), R.id.text));
		click(grid, 1);
		waitUntil(toast("开门成功！"));
		// Tile 1 is lock 12; the records screen at the end shows lock 11 as the newest, which ties
		// tile 0 to lock 11.
		assertEquals(12L, FakeServer.get().table("openings").get(0).get("LOCKID"));
		screen.pause();
		assertTrue(bt.isEnabled());
		screen.resume();
		// a refresh that finds no locks leaves the shown ones working
		FakeServer.get().table("ladders").clear();
		pullToRefresh(screen.get().getWindow().getDecorView(), R.id.main_srl_view);
		// Two seconds of idle time let the refresh's delayed steps run before the wait for the
		// loading dialog to close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Tile 0 still opens after the empty refresh, so the openings table grows to two rows.
		click(grid, 0);
		waitUntil(() -> FakeServer.get().table("openings").size() == 2);
		shadowOf(bt).setEnabled(false);
		// With Bluetooth off the click stops at a toast and records nothing, which the record
		// count of two below confirms.
		click(grid, 0);
		assertEquals("蓝牙未打开", toast());

		final ListView list = (ListView) Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get()
				.findViewById(R.id.message_listView1);
		waitUntil(() -> list.getCount() == 2);
		assertEquals("门禁编号：11", ((String[]) list.getItemAtPosition(0))[0]); // newest first
	}

	@Test
	public void shakeFromTileOpensSavedGateOrFindsNone() throws Exception {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registering an accelerometer gives the shake screen a sensor; the events below are sent
		// straight to its listeners.
		shadowOf(sm).addSensor(acc);
		MyEquipmentActivity eq = Robolectric.buildActivity(MyEquipmentActivity.class).setup().get();
		AdapterView<?> tiles = (AdapterView<?>) eq.findViewById(R.id.shebei_gridview);
		click(tiles, 3);
		// Tile 3's started Intent is reused to build the shake screen, so it receives whatever
		// extras the tile attached.
		ActivityController<yaoyiyao> shake = Robolectric.buildActivity(yaoyiyao.class, next(eq)).setup();
		// A small reading must not count as a shake: after the short sleep and a looper idle, the
		// animation line is still hidden.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 3, 4, 9 }).build());
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, shake.get().findViewById(R.id.shake_top_line).getVisibility());
		// A strong reading opens the saved gate, vibrates for 300 ms and records lock 1.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 15, 4, 9 }).build());
		waitUntil(toast("开门成功！"));
		assertEquals(300, shadowOf((Vibrator) shake.get().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(1L, FakeServer.get().table("openings").get(0).get("LOCKID")); // 东大门, the first gate of 阳光小区
		// The first shake screen is paused so the later events are meant only for the screens
		// built after it.
		shake.pause();

		// picking a house in 海景花园 (no cells) fetches that community's gates and drops the old cell
		FakeServer.get().add("houses", Collections.singletonMap("UNITID", "5"), "UNITID").put("USERID", 1L);
		ListView houses = Robolectric.buildActivity(HousingList.class).setup().get().findViewById(R.id.housing_listview);
		waitUntil(() -> houses.getCount() == 2);
		houses.performItemClick(null, 1, 1);
		// Choosing row 1 rewrites the stored serial numbers; SN0003 appears once the new
		// community's gates are saved.
		waitUntil(() -> "SN0003".equals(user("DEVSN")));
		AdapterView<?> doors = (AdapterView<?>) Robolectric.buildActivity(Ble_Activity.class).setup().get().findViewById(R.id.home_grid);
		waitUntil(() -> doors.getCount() == 1);
		// The door grid now has a single door, confirming the old cell's locks are gone.
		assertEquals("1幢门", row(doors, 0, R.id.text));
		click(tiles, 3);
		shake = Robolectric.buildActivity(yaoyiyao.class, next(eq)).setup();
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 15, 4, 9 }).build());
		waitUntil(toast("开门成功！"));
		// The second opening row is lock 3, the gate saved for the new house.
		assertEquals(3L, FakeServer.get().table("openings").get(1).get("LOCKID")); // 南大门
		shake.pause();

		// Built without the tile's Intent, the screen has no device to open, so even a strong
		// shake only reports that none was found.
		Robolectric.buildActivity(yaoyiyao.class).setup(); // no device extras
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 0, 20, 0 }).build());
		waitUntil(toast("附近未发现设备!"));
	}

	@Test
	public void guestPassesAddShareCancel() {
		ActivityController<GuestPassActivity> gp = Robolectric.buildActivity(GuestPassActivity.class).setup();
		GuestPassActivity passes = gp.get();
		final ListView list = (ListView) passes.findViewById(R.id.message_listView1);
		// The seeded user starts with one pass.
		waitUntil(() -> list.getCount() == 1);
		passes.findViewById(R.id.add_maintain).performClick();
		assertEquals(GuestPassAddActivity.class.getName(), started(passes));

		final Activity add = Robolectric.buildActivity(GuestPassAddActivity.class).setup().get();
		// Submit checks the phone first, then the end date, and each empty field stops with a
		// toast.
		add.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入访客手机号", toast());
		type(add, R.id.et_phone, "13900000009");
		add.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入有效时间", toast());
		type(add, R.id.et_enddate, "2026-12-31");
		add.findViewById(R.id.tv_submit).performClick();
		waitUntil(add::isFinishing);
		// The server generates the password, so the test reads it back and checks it is six
		// digits.
		String password = (String) FakeServer.get().where("guests", "PHONE", "13900000009").get(0).get("PASSWORD");
		assertTrue(password.matches("[0-9]{6}"));

		gp.pause().resume(); // back from the add screen: onResume reloads
		waitUntil(() -> list.getCount() == 2);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// Row 1 is the new pass; sharing wraps a plain-text message with its password inside a
		// chooser Intent.
		list.getChildAt(1).findViewById(R.id.share).performClick();
		Intent chooser = next(passes);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("访客密码：" + password, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", share.getType());

		// Cancelling row 0, the seeded pass with RID 1, goes through the confirmation dialog; only
		// after OK does the server mark it C and the list drop to the new pass.
		list.getChildAt(0).findViewById(R.id.cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
		waitUntil(() -> list.getCount() == 1);
		assertEquals("C", FakeServer.get().one("guests", "RID", 1).get("STATUE"));
		assertEquals("13900000009", ((com.solroro.hxcloud.vo.RsGuestPass.GuestPass) list.getItemAtPosition(0)).getPHONE());
	}

	@Test
	public void deviceTilesDoWhatTheirCaseSays() {
		MyEquipmentActivity eq = Robolectric.buildActivity(MyEquipmentActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) eq.findViewById(R.id.shebei_gridview);
		// Six tiles; opens and toasts are parallel arrays, so each index expects either a started
		// screen or a toast.
		assertEquals(6, grid.getCount());
		Class<?>[] opens = { GuestPassActivity.class, null, null, yaoyiyao.class, HuhutongActivity.class, IndoorUnitActivity.class };
		String[] toasts = { null, "二维码!", "我的慧屋!", null, null, null };
		for (int i = 0; i < 6; i++) {
			click(grid, i);
			Intent next = next(eq);
			// A null class means the tile only shows a toast.
			if (opens[i] != null) {
				assertEquals(opens[i].getName(), next.getComponent().getClassName());
			} else {
				assertEquals(toasts[i], toast());
			}
		}
		// State 1 blocks tile 5 until a house is verified and state 0 blocks tile 3 until login;
		// each case toasts and redirects.
		prefs("state", "1");
		click(grid, 5);
		assertEquals("请先验证房屋", toast());
		assertEquals(HousingList.class.getName(), started(eq));
		prefs("state", "0");
		click(grid, 3);
		assertEquals("请先登录", toast());
		assertEquals(Login_Activity.class.getName(), started(eq));
	}
}
