/*
 * Tests the property-bill screens against the server started in setUp: the bill list, a bill's
 * lines and pay button, and PayActivity's payment and exit flow. bill builds the intent extras
 * that the list is expected to send, and payABill reuses it, retargeted, to open PayActivity
 * directly. PayStandIn's paid flag is static and decides how a payment ends, so unpaid resets it
 * after every test.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solroro.stubserver.FakeServer;
import com.tencent.mm.opensdk.PayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 物业账单: the bills, a bill's lines, paying a bill through WxPay and the pay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillPayTest {

	@Before
	public void setUp() {
		startServer();
		login(RuntimeEnvironment.getApplication(), "13800000001");
	}

	/**
	 * payABill sets the flag to true, and without this reset the next test would start already
	 * paid.
	 */
	@After
	public void unpaid() {
		PayStandIn.setPaid(false);
	}

	/**
	 * Builds the extras BillList sends for a bill: uuid, the price as a string, and index 0.
	 */
	static Intent bill(String uuid, String price) {
		return new Intent(RuntimeEnvironment.getApplication(), BillDetails.class).putExtra("uuid", uuid)
				.putExtra("price", price).putExtra("index", 0);
	}

	@Test
	public void billsAndTheirLines() {
		BillList bills = Robolectric.buildActivity(BillList.class).setup().get();
		ListView list = (ListView) bills.findViewById(R.id.message_listView1);
		// Each row is month, state and amount; the unpaid BILL0001 of 350.5 is listed first.
		assertEquals("2026-11|未缴|￥350.5\n2026-10|已缴|￥300.0\n", rows(list));
		list.performItemClick(null, 0, 0);
		Intent open = next(bills);
		// The extras are compared through Bundle.toString, which checks the same keys and values
		// without needing equality on Intent.
		assertEquals(bill("BILL0001", "350.5").getExtras().toString(), open.getExtras().toString());
		final BillDetails unpaid = Robolectric.buildActivity(BillDetails.class, open).setup().get();
		// The adapter is only set once the lines reply arrives, so the test waits for it before
		// counting.
		waitUntil(() -> ((ListView) unpaid.findViewById(R.id.message_listView1)).getAdapter() != null);
		ListView lines = (ListView) unpaid.findViewById(R.id.message_listView1);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_pay).getVisibility());
		unpaid.findViewById(R.id.tv_pay).performClick();
		assertEquals(PayActivity.class.getName(), started(unpaid));
		final BillDetails paid = Robolectric.buildActivity(BillDetails.class, bill("BILL0002", "300.0")).setup().get();
		waitUntil(() -> ((ListView) paid.findViewById(R.id.message_listView1)).getAdapter() != null);
		// The pay button shows for the unpaid bill only; the paid BILL0002 hides it.
		assertEquals(View.GONE, paid.findViewById(R.id.tv_pay).getVisibility());
	}

	@Test
	public void payABill() {
		final PayActivity pay = Robolectric.buildActivity(PayActivity.class,
				bill("BILL0001", "350.5").setClass(RuntimeEnvironment.getApplication(), PayActivity.class)).setup().get();
		TextView countdown = (TextView) pay.findViewById(R.id.id_cv_home_count_down);
		assertEquals("15:00 true", countdown.getText() + " " + countdown.isShown());
		// The price string 350.5 is shown with two decimals, as 350.50.
		assertEquals("确认支付￥350.50", text(pay, R.id.login_textView04));
		// The payment option starts checked: the first click unchecks it so the refusal shows, and
		// the second click checks it again.
		pay.findViewById(R.id.cb_setdefault).performClick();
		pay.findViewById(R.id.login_textView04).performClick();
		assertEquals("请选择支付方式", toast());
		pay.findViewById(R.id.cb_setdefault).performClick();
		pay.findViewById(R.id.login_textView04).performClick();
		// With the flag unpaid, the payment ends in 取消支付 and the bill stays N on the server.
		waitUntil(toast("取消支付"));
		assertEquals("N", FakeServer.get().one("bills", "UUID", "BILL0001").get("BILLSTATE"));
		// With the flag set, the same button pays: the screen finishes and the bill becomes P.
		PayStandIn.setPaid(true);
		pay.findViewById(R.id.login_textView04).performClick();
		waitUntil(pay::isFinishing);
		assertEquals("支付成功", toast());
		assertEquals("P", FakeServer.get().one("bills", "UUID", "BILL0001").get("BILLSTATE"));
		PayActivity again = Robolectric.buildActivity(PayActivity.class,
				bill("BILL0001", "350.5").setClass(RuntimeEnvironment.getApplication(), PayActivity.class)).setup().get();
		again.findViewById(R.id.regis_back).performClick();
		assertEquals("确定退出支付吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Pressing back alone only shows the dialog; the screen finishes after confirm.
		assertTrue(!again.isFinishing());
		confirm();
		assertTrue(again.isFinishing());
	}
}
