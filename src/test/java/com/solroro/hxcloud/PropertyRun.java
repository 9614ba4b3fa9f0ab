package com.solroro.hxcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solroro.stubserver.FakeServer;
import com.tencent.mm.opensdk.PayStandIn;
import com.solroro.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Temporary: a user's walk through the property screens. */
@RunWith(RobolectricTestRunner.class)
public class PropertyRun {
	static void idle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static void print(String title, Activity a) {
		System.out.println("=== " + title + " (" + a.getClass().getSimpleName() + ") toast=" + ShadowToast.getTextOfLatestToast());
		print(a.getWindow().getDecorView());
	}

	static void print(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> av = (AdapterView<?>) view;
			for (int i = 0; i < av.getAdapter().getCount(); i++) {
				View row = av.getAdapter().getView(i, null, (ViewGroup) av);
				StringBuilder s = new StringBuilder();
				texts(row, s);
				System.out.println("  row " + i + ": " + s);
			}
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}

	static void texts(View v, StringBuilder s) {
		if (v instanceof TextView) s.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
	}

	static Activity start(Intent intent) throws Exception {
		Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		idle();
		return a;
	}

	@Test
	public void walk() throws Exception {
		System.out.println("server " + FakeServer.start());
		Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		((EditText) login.findViewById(R.id.login_editText1)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_editText2)).setText("123456");
		login.findViewById(R.id.login_textView04).performClick();
		idle();
		System.out.println("login toast=" + ShadowToast.getTextOfLatestToast() + " state=" + PrefrenceUtils.getStringUser("state", login)
				+ " UNITID=" + PrefrenceUtils.getStringUser("UNITID", login) + " COMMUNITYID=" + PrefrenceUtils.getStringUser("COMMUNITYID", login));
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_wuye).performClick();
		Activity wuye = start(shadowOf(home).getNextStartedActivity());
		print("wuye", wuye);
		GridView grid = (GridView) wuye.findViewById(R.id.wuye_gridview);
		Activity[] screens = new Activity[8];
		for (int i : new int[] { 0, 1, 2, 4, 5, 7 }) {
			grid.performItemClick(null, i, i);
			screens[i] = start(shadowOf(wuye).getNextStartedActivity());
			print("tile " + i, screens[i]);
		}
		Activity bills = screens[0];
		((ListView) bills.findViewById(R.id.message_listView1)).performItemClick(null, 0, 0);
		Activity detail = start(shadowOf(bills).getNextStartedActivity());
		print("bill detail", detail);
		detail.findViewById(R.id.tv_pay).performClick();
		Activity pay = start(shadowOf(detail).getNextStartedActivity());
		print("pay", pay);
		pay.findViewById(R.id.login_textView04).performClick();
		idle();
		System.out.println("after confirm (stand-in unpaid): toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + pay.isFinishing());
		pay.findViewById(R.id.regis_back).performClick();
		System.out.println("back: dialog=" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		PayStandIn.setPaid(true);
		pay.findViewById(R.id.login_textView04).performClick();
		idle();
		System.out.println("after confirm (stand-in paid): toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + pay.isFinishing());
		PayStandIn.setPaid(false);
		Activity bills2 = Robolectric.buildActivity(BillList.class).setup().get();
		idle();
		print("bills again", bills2);
		Activity detail2 = start(new Intent(detail.getIntent()));
		print("bill detail again", detail2);
		Activity maintain = screens[1];
		((EditText) maintain.findViewById(R.id.et_content)).setText("楼道灯不亮");
		maintain.findViewById(R.id.add_maintain).performClick();
		idle();
		print("after add repair", maintain);
		Activity stall = screens[5];
		((EditText) stall.findViewById(R.id.et_carno)).setText("浙A12345");
		stall.findViewById(R.id.tv_submit).performClick();
		System.out.println("stall partial: toast=" + ShadowToast.getTextOfLatestToast());
		((EditText) stall.findViewById(R.id.et_name)).setText("张三");
		((EditText) stall.findViewById(R.id.et_phone)).setText("13800000001");
		stall.findViewById(R.id.tv_submit).performClick();
		idle();
		System.out.println("stall: toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + stall.isFinishing() + " server=" + FakeServer.get().table("stalls"));
		((ListView) screens[7].findViewById(R.id.message_listView1)).performItemClick(null, 0, 0);
		System.out.println("contact row: " + shadowOf(screens[7]).getNextStartedActivity());
		Activity me = Robolectric.buildActivity(MyHouseLeaseList.class).setup().get();
		idle();
		String[] f = { "1幢0102 两室 92平米", "2800", "13800000001", "朝南" };
		int[] ids = { R.id.et_title, R.id.et_price, R.id.et_phone, R.id.et_content };
		for (int i = 0; i < 4; i++) ((EditText) me.findViewById(ids[i])).setText(f[i]);
		me.findViewById(R.id.add_maintain).performClick();
		idle();
		print("my leases after add", me);
		print("leases of my community", start(new Intent(me, HouseLeaseList.class)));
	}
}
