/*
 * Tests the home page's data loading against FakeServer: house text, ads, notices kept through
 * MsgDao, the notice marquee, and where the entry buttons lead when logged out or without a house.
 * Each test logs in itself, because the last one starts logged out. The second test checks that a
 * reply arriving after the activity is destroyed starts nothing.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solroro.hxcloud.base.db.dao.MsgDao;
import com.solroro.stubserver.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	/**
	 * The application context is shared by login, prefs reads and MsgDao.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		startServer();
	}

	@Test
	public void verifiedUserSeesHouseAdsAndNotices() {
		login(context, "13800000001");
		// started but not yet resumed: the refresh on resume would start a second marquee loop, which
		// at times moves the marquee on to the next notice before the check
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().get();
		assertEquals("阳光小区1幢1单元0101室", text(home, R.id.main1));
		final MsgDao msgDao = new MsgDao(context);
		// The wait needs three things: the two ads in the image container, JIGUANG set to "1", and
		// both notices stored, all within 5000 ms.
		waitUntil(() -> ((ViewGroup) home.findViewById(R.id.main_imageView03)).getChildCount() == 2 // cover A: 2 ads
				&& "1".equals(user("JIGUANG")) && msgDao.queryAll().size() == 2, 5000);
		assertEquals("本周六停水通知", msgDao.queryAll().get(0).getTitle());
		assertEquals("本周六停水通知", text(home, R.id.tv_kuaibao));

		// the next start shows the stored notice before the reply (the server now has none)
		FakeServer.get().table("notices").clear();
		HomeActivity next = Robolectric.buildActivity(HomeActivity.class).create().start().get();
		// Idling the looper lets the stored notice reach the marquee while the server has none to
		// send.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("本周六停水通知", text(next, R.id.tv_kuaibao));
	}

	@Test
	public void leavingDuringAPullToRefreshStopsTheRefreshAndTheMarquee() throws Exception {
		login(context, "13800000001");
		final MsgDao msgDao = new MsgDao(context);
		// Full setup this time, including resume, so the page refreshes as it does in normal use.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		waitUntil(() -> msgDao.queryAll().size() == 2, 5000);
		TextView marquee = (TextView) home.get().findViewById(R.id.tv_kuaibao);
		pullToRefresh(home.get().getWindow().getDecorView(), R.id.main_srl_view);
		// Fragment 0 is the home page, kept so its reply handler can be called after destruction.
		MainActivity page = (MainActivity) home.get().getSupportFragmentManager().getFragments().get(0);
		home.pause().stop().destroy();
		page.OnResponse(PropertyTest.NOTICE_REPLY, 2); // the notices reply comes after
		// Emptying the marquee means any text seen after five idle seconds could only come from a
		// marquee loop still running.
		marquee.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("", marquee.getText().toString());
	}

	@Test
	public void loggedOutUserIsSentToLoginAndUserWithoutHouseToHousingList() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Logged out, main1 reads 登录/注册, and ll01 sends the user to login with a toast.
		assertEquals("登录/注册", text(home, R.id.main1));
		home.findViewById(R.id.ll01).performClick();
		assertEquals(Login_Activity.class.getName(), started(home));
		assertEquals("请先登录", toast());

		// User 2 has no verified house, so main1 asks to verify one and ll04 opens the housing
		// list.
		login(context, "13800000002");
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("认证房屋", text(home, R.id.main1));
		home.findViewById(R.id.ll04).performClick();
		assertEquals(HousingList.class.getName(), started(home));
	}
}
