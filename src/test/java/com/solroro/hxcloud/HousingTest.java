/*
 * Tests house verification, the house list, indoor units, call order and the intercom under
 * Robolectric against FakeServer, as user 1 unless a test logs in or sets prefs otherwise. Most
 * screens load lists asynchronously, so the tests wait on the rows predicate or on toasts. The
 * server's houses and units tables are read afterwards to check what was written. The call helper
 * drives the intercom keypad the way a user would.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.solroro.chad4.VideoCallActivity;
import com.solroro.stubserver.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Houses, call order and intercom against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HousingTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() {
		startServer();
		// user 1 (张三): community 1 (cells), block 01, cell 01, unit 0101 (RID 1)
		login(app, "13800000001");
	}

	/**
	 * The predicate holds once the view has exactly as many items as expected and its first item's
	 * string equals the first expected one; the later items are only counted. With no items given,
	 * it only needs a count of 0.
	 */
	static BooleanSupplier rows(AdapterView<?> v, String... items) {
		return () -> v.getCount() == items.length && (items.length == 0 || items[0].equals(String.valueOf(v.getItemAtPosition(0))));
	}

	@Test
	public void verifyHouse() {
		// User 2 has no house yet, which is needed for the new row checked at the end.
		login(app, "13800000002");
		HousingAuthorityActivity a = Robolectric.buildActivity(HousingAuthorityActivity.class).setup().get();
		ListView l1 = a.findViewById(R.id.my_set_adresschoose_listview_1), l2 = a.findViewById(R.id.my_set_adresschoose_listview_2),
				l3 = a.findViewById(R.id.my_set_adresschoose_listview_3), l4 = a.findViewById(R.id.my_set_adresschoose_listview_4);
		// The four lists cascade: city, community, block, then the fourth list, which first shows
		// units and then rooms.
		waitUntil(rows(l1, "杭州市", "宁波市"));
		l1.performItemClick(null, 0, 0);
		waitUntil(rows(l2, "阳光小区"));
		// Going back and choosing the same city again must load the communities once more.
		a.findViewById(R.id.my_set_adresschoose_sheng_2).performClick(); // back, and the same city again
		l1.performItemClick(null, 0, 0);
		waitUntil(rows(l2, "阳光小区"));
		l2.performItemClick(null, 0, 0);
		waitUntil(rows(l3, "1幢", "2幢"));
		l3.performItemClick(null, 0, 0);
		waitUntil(rows(l4, "1单元", "2单元"));
		l4.performItemClick(null, 0, 0);
		// Clicking a unit replaces the fourth list's rows with rooms; position 1 then chooses
		// 0102室.
		waitUntil(rows(l4, "0101室", "0102室", "0201室"));
		l4.performItemClick(null, 1, 1);
		Intent next = next(a);
		HousingAuthorityDetailsActivity d = Robolectric.buildActivity(HousingAuthorityDetailsActivity.class, next).setup().get();
		assertEquals("杭州市 阳光小区 1幢 1单元 0102室", text(d, R.id.my_set_buyaddress_sheng));
		// Saving before the name and ID number are typed is refused.
		d.findViewById(R.id.my_set_buyaddress_address_btn).performClick();
		assertEquals("请输入完整信息", toast());
		type(d, R.id.my_set_buyaddress_jiequ, "李四");
		type(d, R.id.my_set_buyaddress_number, "330100199303030033");
		d.findViewById(R.id.my_set_buyaddress_phone).performClick();
		// Dialog item 0 is 业主, which the server stores as USERTYPE O.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("业主", text(d, R.id.my_set_buyaddress_phone));
		d.findViewById(R.id.my_set_buyaddress_address_btn).performClick();
		waitUntil(d::isFinishing);
		// Finishing the details screen also closes the chooser behind it.
		assertTrue(a.isFinishing());
		Map<String, Object> house = FakeServer.get().where("houses", "USERID", 2).get(0);
		// The server gives UNITID as a Long, hence 2L.
		assertEquals(Arrays.asList(2L, "O", "李四"), Arrays.asList(house.get("UNITID"), house.get("USERTYPE"), house.get("REALNAME")));
		// the same house again: code 303
		HousingAuthorityDetailsActivity d2 = Robolectric.buildActivity(HousingAuthorityDetailsActivity.class, next).setup().get();
		type(d2, R.id.my_set_buyaddress_jiequ, "李四");
		type(d2, R.id.my_set_buyaddress_number, "330100199303030033");
		d2.findViewById(R.id.my_set_buyaddress_phone).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// Item 2 is a different user type, yet the save for the same house is still refused, and
		// the houses count stays 1.
		d2.findViewById(R.id.my_set_buyaddress_address_btn).performClick();
		waitUntil(toast("房屋以验证！"));
		assertEquals(1, FakeServer.get().where("houses", "USERID", 2).size());
	}

	@Test
	public void myHouses() {
		login(app, "13800000002");
		HousingList empty = Robolectric.buildActivity(HousingList.class).setup().get();
		View add = empty.findViewById(R.id.housing_add);
		// User 2 has no houses, so the add button appears once the empty list has loaded.
		waitUntil(() -> add.getVisibility() == View.VISIBLE);
		add.performClick();
		assertEquals(HousingAuthorityActivity.class.getName(), started(empty));

		// Switches to user 1 with these values reset to 0, so the later checks only see what
		// choosing the house writes.
		prefs("userId", "1", "state", "1", "UNITID", "0", "CALLINFO", "0", "HOUSING", "0", "LOCKID", "0");
		HousingList list = Robolectric.buildActivity(HousingList.class).setup().get();
		ListView lv = list.findViewById(R.id.housing_listview);
		waitUntil(rows(lv, "阳光小区1幢1单元0101室"));
		assertEquals(View.GONE, list.findViewById(R.id.housing_add).getVisibility());
		// Clearing the broadcasts first means CLL_REGISTER can only come from choosing the house.
		shadowOf(app).clearBroadcastIntents(); // login's own
		lv.performItemClick(null, 0, 0);
		assertTrue(list.isFinishing());
		waitUntil(() -> "1".equals(user("LOCKID"))); // the community's gates, fetched as at login
		assertEquals(Arrays.asList("2", "阳光小区1幢1单元0101室", "1", "1", "01", "0101", "1010101011"),
				Arrays.asList(user("state"), user("HOUSING"), user("UNITID"), user("COMMUNITYID"), user("CELLNO"), user("UNITNO"), user("CALLINFO")));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "CLL_REGISTER".equals(i.getAction())));
	}

	@Test
	public void indoorUnits() {
		IndoorUnitActivity a = Robolectric.buildActivity(IndoorUnitActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.indoor_gridview);
		// The grid waits for both units; the state view is shown only for the offline one.
		waitUntil(() -> grid.getAdapter() != null && grid.getCount() == 2);
		View online = grid.getAdapter().getView(0, null, grid), offline = grid.getAdapter().getView(1, null, grid);
		assertEquals("客厅室内机", text(online, R.id.unlock_key));
		assertEquals(View.GONE, online.findViewById(R.id.state).getVisibility());
		assertEquals("卧室室内机", text(offline, R.id.unlock_key));
		assertEquals(View.VISIBLE, offline.findViewById(R.id.state).getVisibility());
	}

	@Test
	public void callOrder() {
		DragListActivity a = Robolectric.buildActivity(DragListActivity.class).setup().get();
		ListView list = a.findViewById(R.id.other_drag_list);
		waitUntil(() -> list.getAdapter() != null && list.getCount() == 2);
		// Measure and layout give the list child views, which getChildAt and the touch coordinates
		// need.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals("张三", text(list.getChildAt(0), R.id.drag_item_name));
		// The touches drag the first row, 张三, down to the second row's place.
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 1);
		touch(list, MotionEvent.ACTION_UP, 1);
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.regis_back).performClick();
		// Back saves the new order, with ids joined by |: 王五 (3), then 张三 (1).
		waitUntil(() -> "3|1".equals(FakeServer.get().one("units", "RID", 1).get("CALLORDERSTR")));
		DragListActivity again = Robolectric.buildActivity(DragListActivity.class).setup().get();
		ListView list2 = again.findViewById(R.id.other_drag_list);
		waitUntil(rows(list2, "3,王五", "1,张三"));
	}

	@Test
	public void intercom() {
		// caller: user 2 in block 02, cell 01, unit 0101 of community 1
		prefs("userId", "2", "BLOCKNO", "02", "CELLNO", "01", "UNITNO", "0101", "CALLINFO", "1020101012");
		HuhutongActivity h = Robolectric.buildActivity(HuhutongActivity.class).setup().get();
		call(h, "");
		assertEquals("呼叫号码不能为空", toast());
		call(h, "0101019");
		// Seven digits is refused as a bad format; cancel then removes the last digit, leaving
		// 010101.
		assertEquals("呼叫格式有误", toast());
		h.findViewById(R.id.btnCancel).performClick();
		assertEquals("010101", text(h, R.id.edtNumber));
		call(h, "02010101");
		// 02010101 matches the caller's own prefs, so it is refused before any request.
		assertEquals("不能呼叫自己", toast());
		call(h, "01099999");
		// 01099999 passes the local checks, so the refusal comes from the server reply.
		waitUntil(toast("该房屋不存在"));
		call(h, "01010101");
		waitUntil(() -> shadowOf(h).peekNextStartedActivity() != null);
		Intent call = next(h);
		// A good number opens the call with the callInfos of both residents of that unit.
		assertEquals(Arrays.asList("1010101011", "1010101013"), call.getStringArrayListExtra("callInfos"));

		// everyone offline: 404, the intercom says so
		VideoCallActivity v = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
		// With nobody online the call screen finishes at once and reports it.
		assertTrue(v.isFinishing());
		waitUntil(toast("用户不在线"));
		// the second resident answers: 200, then hang up
		EMCallManager calls = EMClient.getInstance().callManager();
		// Marking the second resident online lets the next call connect; the flag is reset at the
		// end of the call.
		calls.setOnline("1010101013", true);
		VideoCallActivity v2 = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
		assertEquals("通话中: 1010101013", text(v2, R.id.video_call_state));
		Intent sent = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "huhutong".equals(i.getAction())).reduce((x, y) -> y).get();
		assertEquals(200, sent.getIntExtra("returnMsg", 0));
		v2.findViewById(R.id.video_call_hangup).performClick();
		assertTrue(v2.isFinishing());
		calls.setOnline("1010101013", false);

		h.findViewById(R.id.shiyongzhinan).performClick();
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	/** Clears the number, presses the digit keys, then 呼叫. */
	private static void call(HuhutongActivity h, String digits) {
		// The field is emptied first so each call starts from no digits.
		type(h, R.id.edtNumber, "");
		int[] keys = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };
		for (char c : digits.toCharArray()) {
			// c - '0' turns a digit character into its index in keys; for example '7' gives 7.
			// Digits only.
			h.findViewById(keys[c - '0']).performClick();
		}
		h.findViewById(R.id.huhubohao).performClick();
	}
}
