package com.solroro.hxcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solroro.hxcloud.base.db.dao.MsgDao;
import com.solroro.stubserver.FakeServer;
import com.solroro.util.PrefrenceUtils;
import com.solroro.wuye.WuyeMeOnClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** 物业: the grid, notices, repairs, contact, parking application, leases. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

	@Before
	public void setUp() {
		login();
	}

	static void login() {
		FakeServer.start();
		FakeServer.get().reset();
		String[] prefs = { "userId", "1", "state", "2", "COMMUNITYID", "1", "UNITID", "1", "HOUSING", "阳光小区1幢1单元0101" };
		for (int i = 0; i < prefs.length; i += 2) {
			PrefrenceUtils.saveUser(prefs[i], prefs[i + 1], RuntimeEnvironment.getApplication());
		}
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	static String rows(final ListView list) throws Exception {
		waitUntil(() -> list.getAdapter() != null);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String[] row = (String[]) list.getAdapter().getItem(i);
			s.append(row[0]).append('|').append(row[1]).append('|').append(row[2]).append('\n');
		}
		return s.toString();
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void gridOpensTheScreensAndTheMarqueeShowsNotices() throws Exception {
		final WuyeMeOnClick wuye = Robolectric.buildActivity(WuyeMeOnClick.class).setup().get();
		final TextView marquee = (TextView) wuye.findViewById(R.id.tv_kuaibao);
		waitUntil(() -> marquee.getText().toString().equals("本周六停水通知"));
		assertEquals(2, new MsgDao(wuye).queryAll().size());
		Class<?>[] screens = { BillList.class, MaintainList.class, NoticeList.class, HousingList.class, HouseLeaseList.class,
				StallApplyActivity.class, FeedbackList.class, ContactPropertyList.class };
		GridView grid = (GridView) wuye.findViewById(R.id.wuye_gridview);
		for (int i = 0; i < 8; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), next(wuye));
		}
		marquee.performClick();
		assertEquals(NoticeList.class.getName(), next(wuye));
		PrefrenceUtils.saveUser("state", "1", wuye);
		wuye.findViewById(R.id.tv_all_news).performClick();
		assertEquals("请先验证房屋", ShadowToast.getTextOfLatestToast());
		assertEquals(HousingList.class.getName(), next(wuye));
	}

	@Test
	public void noticesContactAndLeasesOfMyCommunity() throws Exception {
		NoticeList notices = Robolectric.buildActivity(NoticeList.class).setup().get();
		assertEquals("本周六停水通知|周六9:00-12:00检修水管, 请提前储水。|2026-11-20 09:00:00\n"
				+ "1幢电梯维护|1幢电梯周日维护保养。|2026-11-21 09:00:00\n", rows((ListView) notices.findViewById(R.id.message_listView1)));
		ContactPropertyList contact = Robolectric.buildActivity(ContactPropertyList.class).setup().get();
		ListView list = (ListView) contact.findViewById(R.id.message_listView1);
		assertEquals("王经理|0571-88880001|拨打\n", rows(list));
		list.performItemClick(null, 0, 0);
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:0571-88880001", dial.getAction() + " " + dial.getData());
		HouseLeaseList leases = Robolectric.buildActivity(HouseLeaseList.class).setup().get();
		assertEquals("2幢0101 三室两厅 120平米|精装修, 拎包入住  13800000002|3500元/月\n",
				rows((ListView) leases.findViewById(R.id.message_listView1)));
	}

	@Test
	public void repairsListAndAdd() throws Exception {
		MaintainList maintain = Robolectric.buildActivity(MaintainList.class).setup().get();
		final ListView list = (ListView) maintain.findViewById(R.id.message_listView1);
		assertEquals("厨房水龙头漏水|2026-11-18 10:00:00|已处理\n", rows(list));
		maintain.findViewById(R.id.add_maintain).performClick();
		assertEquals("请输入报修内容", ShadowToast.getTextOfLatestToast());
		((EditText) maintain.findViewById(R.id.et_content)).setText("楼道灯不亮");
		maintain.findViewById(R.id.add_maintain).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("楼道灯不亮|待处理", ((String[]) list.getAdapter().getItem(1))[0] + "|" + ((String[]) list.getAdapter().getItem(1))[2]);
	}

	@Test
	public void stallApplyRefusesEmptyFieldsThenSubmits() throws Exception {
		final StallApplyActivity stall = Robolectric.buildActivity(StallApplyActivity.class).setup().get();
		stall.findViewById(R.id.tv_submit).performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		((EditText) stall.findViewById(R.id.et_carno)).setText("浙A12345");
		((EditText) stall.findViewById(R.id.et_name)).setText("张三");
		((EditText) stall.findViewById(R.id.et_phone)).setText("13800000001");
		stall.findViewById(R.id.tv_submit).performClick();
		waitUntil(() -> stall.isFinishing());
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		assertEquals("浙A12345", FakeServer.get().one("stalls", "USERID", 1).get("CARNO"));
	}

	@Test
	public void myLeasesListAndAdd() throws Exception {
		MyHouseLeaseList mine = Robolectric.buildActivity(MyHouseLeaseList.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.message_listView1);
		assertEquals("", rows(list));
		String[] fields = { "1幢0102 两室 92平米", "2800", "13800000001", "朝南" };
		int[] ids = { R.id.et_title, R.id.et_price, R.id.et_phone, R.id.et_content };
		for (int i = 0; i < 4; i++) {
			mine.findViewById(R.id.add_maintain).performClick();
			assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
			((EditText) mine.findViewById(ids[i])).setText(fields[i]);
		}
		mine.findViewById(R.id.add_maintain).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("1幢0102 两室 92平米|朝南  13800000001|2800元/月\n", rows(list));
	}
}
