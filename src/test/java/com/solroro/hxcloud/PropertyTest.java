/*
 * Robolectric tests of the property screens, each run against the reseeded FakeServer with the
 * seeded user logged in through the real login screen. Screens load over background requests whose
 * replies post back to the paused main looper, so checks on loaded content go through waitUntil or
 * the row helpers, which pump that looper. Navigation is checked through the queue of started
 * intents, and each check takes one intent off that queue.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solroro.hxcloud.base.db.dao.MsgDao;
import com.solroro.stubserver.FakeServer;
import com.solroro.wuye.WuyeMeOnClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** 物业: the grid, notices, repairs, contact, parking application, leases. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {
	/**
	 * A notices reply in the JSON shape the screen parses, handed straight to OnResponse with
	 * request tag 1 to play a reply that arrives after the screen has gone.
	 */
	static final String NOTICE_REPLY = "{\"code\":\"101\",\"data\":[{\"NOTICETITLE\":\"本周六停水通知\"}]}";

	@Before
	public void setUp() {
		startServer();
		login(RuntimeEnvironment.getApplication(), "13800000001");
	}

	@Test
	public void gridOpensTheScreensAndTheMarqueeShowsNotices() {
		final WuyeMeOnClick wuye = Robolectric.buildActivity(WuyeMeOnClick.class).setup().get();
		final TextView marquee = (TextView) wuye.findViewById(R.id.tv_kuaibao);
		// The marquee is filled only once the notices reply has been posted back, so it is polled
		// rather than read at once.
		waitUntil(() -> marquee.getText().toString().equals("本周六停水通知"));
		// The reply is also stored locally: two rows, the same two notices NoticeList shows in the
		// next test.
		assertEquals(2, new MsgDao(wuye).queryAll().size());
		// Listed in grid position order, so position i must open screens[i]; reordering the grid
		// means reordering this array.
		Class<?>[] screens = { BillList.class, MaintainList.class, NoticeList.class, HousingList.class, HouseLeaseList.class,
				StallApplyActivity.class, FeedbackList.class, ContactPropertyList.class };
		GridView grid = (GridView) wuye.findViewById(R.id.wuye_gridview);
		for (int i = 0; i < 8; i++) {
			grid.performItemClick(null, i, i);
			// started takes one intent per click, so a position that starts nothing makes it throw
			// on null.
			assertEquals(screens[i].getName(), started(wuye));
		}
		marquee.performClick();
		assertEquals(NoticeList.class.getName(), started(wuye));
		// With state set to 1, the all-news link shows the toast and opens HousingList instead of
		// the notices.
		prefs("state", "1");
		wuye.findViewById(R.id.tv_all_news).performClick();
		assertEquals("请先验证房屋", toast());
		assertEquals(HousingList.class.getName(), started(wuye));

		// leaving while the stored notices rotate, the notices reply coming after: the marquee stops
		ActivityController<WuyeMeOnClick> left = Robolectric.buildActivity(WuyeMeOnClick.class).setup();
		TextView shown = (TextView) left.get().findViewById(R.id.tv_kuaibao);
		// Destroyed first, so the reply below reaches a screen that is already gone.
		left.pause().stop().destroy();
		left.get().OnResponse(NOTICE_REPLY, 1);
		// Cleared so that any later rotation step would put text back and fail the check.
		shown.setText("");
		// Advances the paused looper's clock by 5 s, running every task posted for that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("", shown.getText().toString());
	}

	@Test
	public void noticesContactAndLeasesOfMyCommunity() {
		NoticeList notices = Robolectric.buildActivity(NoticeList.class).setup().get();
		assertEquals("本周六停水通知|周六9:00-12:00检修水管, 请提前储水。|2026-11-20 09:00:00\n"
				+ "1幢电梯维护|1幢电梯周日维护保养。|2026-11-21 09:00:00\n", rows((ListView) notices.findViewById(R.id.message_listView1)));
		ContactPropertyList contact = Robolectric.buildActivity(ContactPropertyList.class).setup().get();
		ListView list = (ListView) contact.findViewById(R.id.message_listView1);
		assertEquals("王经理|0571-88880001|拨打\n", rows(list));
		list.performItemClick(null, 0, 0);
		Intent dial = next(contact);
		assertEquals(Intent.ACTION_DIAL + " tel:0571-88880001", dial.getAction() + " " + dial.getData());
		HouseLeaseList leases = Robolectric.buildActivity(HouseLeaseList.class).setup().get();
		assertEquals("2幢0101 三室两厅 120平米|精装修, 拎包入住  13800000002|3500元/月\n",
				rows((ListView) leases.findViewById(R.id.message_listView1)));
	}

	@Test
	public void repairsListAndAdd() {
		MaintainList maintain = Robolectric.buildActivity(MaintainList.class).setup().get();
		final ListView list = (ListView) maintain.findViewById(R.id.message_listView1);
		assertEquals("厨房水龙头漏水|2026-11-18 10:00:00|已处理\n", rows(list));
		// Refused with a toast while the content field is empty.
		maintain.findViewById(R.id.add_maintain).performClick();
		assertEquals("请输入报修内容", toast());
		type(maintain, R.id.et_content, "楼道灯不亮");
		maintain.findViewById(R.id.add_maintain).performClick();
		// The new repair appears only after the add request's reply, and it becomes the second
		// row.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		// Item fields 0 and 2 hold the content and the state text.
		assertEquals("楼道灯不亮|待处理", ((String[]) list.getAdapter().getItem(1))[0] + "|" + ((String[]) list.getAdapter().getItem(1))[2]);
	}

	@Test
	public void stallApplyRefusesEmptyFieldsThenSubmits() {
		final StallApplyActivity stall = Robolectric.buildActivity(StallApplyActivity.class).setup().get();
		stall.findViewById(R.id.tv_submit).performClick();
		assertEquals("请填写完整信息", toast());
		type(stall, R.id.et_carno, "浙A12345");
		type(stall, R.id.et_name, "张三");
		type(stall, R.id.et_phone, "13800000001");
		stall.findViewById(R.id.tv_submit).performClick();
		// The screen finishes on the success reply, which is the signal to read the toast and the
		// server.
		waitUntil(stall::isFinishing);
		assertEquals("申请成功", toast());
		// Read from the fake server's stalls table, the row whose USERID is 1.
		assertEquals("浙A12345", FakeServer.get().one("stalls", "USERID", 1).get("CARNO"));
	}

	@Test
	public void myLeasesListAndAdd() {
		MyHouseLeaseList mine = Robolectric.buildActivity(MyHouseLeaseList.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.message_listView1);
		assertEquals("", rows(list));
		String[] fields = { "1幢0102 两室 92平米", "2800", "13800000001", "朝南" };
		int[] ids = { R.id.et_title, R.id.et_price, R.id.et_phone, R.id.et_content };
		// Each pass clicks with at least one field still empty, so every partial form must be
		// refused; fields[i] goes into ids[i].
		for (int i = 0; i < 4; i++) {
			mine.findViewById(R.id.add_maintain).performClick();
			assertEquals("请填写完整信息", toast());
			type(mine, ids[i], fields[i]);
		}
		mine.findViewById(R.id.add_maintain).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		// The row joins the title, the description plus phone, and the price with its per-month
		// suffix.
		assertEquals("1幢0102 两室 92平米|朝南  13800000001|2800元/月\n", rows(list));
	}
}
