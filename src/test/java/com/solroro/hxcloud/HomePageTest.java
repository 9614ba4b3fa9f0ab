package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solroro.hxcloud.base.db.dao.MsgDao;
import com.solroro.stubserver.FakeServer;
import com.solroro.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void verifiedUserSeesHouseAdsAndNotices() {
		TestSupport.login(context, "13800000001");
		// started but not yet resumed: only the fragment's own load runs (HomeActivity's refresh on resume
		// would run a second request chain on the same C2BHttpRequest, whose replies can cross)
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
		final HomeActivity home = controller.get();
		assertEquals("阳光小区1幢1单元0101室", ((TextView) home.findViewById(R.id.main1)).getText().toString());
		final MsgDao msgDao = new MsgDao(context);
		waitUntil(() -> ((ViewGroup) home.findViewById(R.id.main_imageView03)).getChildCount() == 2 // cover A: 2 ads
				&& "1".equals(PrefrenceUtils.getStringUser("JIGUANG", context)) && msgDao.queryAll().size() == 2, 5000);
		assertEquals("本周六停水通知", msgDao.queryAll().get(0).getTitle());
		assertEquals("本周六停水通知", ((TextView) home.findViewById(R.id.tv_kuaibao)).getText().toString());

		// the next start shows the stored notice before the reply (the server now has none)
		FakeServer.get().table("notices").clear();
		HomeActivity next = Robolectric.buildActivity(HomeActivity.class).create().start().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("本周六停水通知", ((TextView) next.findViewById(R.id.tv_kuaibao)).getText().toString());
	}

	@Test
	public void loggedOutUserIsSentToLoginAndUserWithoutHouseToHousingList() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("登录/注册", ((TextView) home.findViewById(R.id.main1)).getText().toString());
		home.findViewById(R.id.ll01).performClick();
		assertEquals(Login_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登录", TestSupport.toast());

		TestSupport.login(context, "13800000002");
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("认证房屋", ((TextView) home.findViewById(R.id.main1)).getText().toString());
		home.findViewById(R.id.ll04).performClick();
		assertEquals(HousingList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
