/*
 * Robolectric tests of the shop flow against the reseeded FakeServer: the shop and category lists,
 * a shop's goods and the local cart, then checkout, payment and the order list. The local cart is
 * seeded directly through ShopsCartDao where a test needs goods in it, and PayStandIn's paid flag
 * decides whether paying succeeds. Later screens are opened with the intent the earlier screen
 * started, so each step checks both what a screen shows and what it hands on.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solroro.hxcloud.base.ImageCycleView;
import com.solroro.hxcloud.base.db.dao.ShopsCartDao;
import com.solroro.stubserver.FakeServer;
import com.tencent.mm.opensdk.PayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** 商城: shops, categories, a shop's goods, a product and the cart, confirm and pay, my orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Opened on the application context, so it reads and writes the same cart database the screens
	 * use.
	 */
	ShopsCartDao cart = new ShopsCartDao(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		startServer();
		login(RuntimeEnvironment.getApplication(), "13800000001");
	}

	/**
	 * The paid flag is static; resetting it keeps a successful payment from carrying into the next
	 * test.
	 */
	@After
	public void unpaid() {
		PayStandIn.setPaid(false);
	}

	@Test
	public void shopsAndCategoriesOpenAShopsGoods() {
		// update sets a product's count (shop 1, product 2, count 3), so the shop row's badge
		// should read 3.
		cart.update(1, 2, "矿泉水", "2.0", 3);
		Sale_Activity shops = Robolectric.buildActivity(Sale_Activity.class).setup().get();
		ListView list = (ListView) shops.findViewById(R.id.sale_listView1);
		assertEquals("阳光便利店|营业时间 8:00-22:00|3", row(list, 0, R.id.sale_item_textView01, R.id.sale_item_textView02, R.id.num));
		final ImageCycleView ads = (ImageCycleView) shops.findViewById(R.id.main_imageView03);
		// The banner fills from a separate reply; one ad in the seed data gives one child.
		waitUntil(() -> ads.getChildCount() == 1);
		list.performItemClick(null, 0, 0);
		Intent open = next(shops);
		assertEquals(SaleDetailsActivity.class.getName() + " 1 阳光便利店", open.getComponent().getClassName() + " "
				+ open.getIntExtra("SHOPID", 0) + " " + open.getStringExtra("NAME"));

		// Changed before B2C is built, because the grid below is read only after this change; grid
		// row 4 depends on it.
		FakeServer.get().one("categories", "RID", 32).put("SHOPID", 1); // a fifth category
		B2C b2c = Robolectric.buildActivity(B2C.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) b2c.findViewById(R.id.b2c_gridview);
		assertEquals("积分兑换", row(grid, 1, R.id.b2c_item_tv));
		assertEquals("日用百货", row(grid, 4, R.id.b2c_item_tv));
		grid.performItemClick(null, 1, 1);
		// The ids 21, 30 and 20 come from the seeded categories behind grid position 1, the im3
		// shortcut and the first ad.
		assertEquals(21, next(b2c).getIntExtra("PROD_CATEGORY", 0));
		b2c.findViewById(R.id.im3).performClick();
		assertEquals(30, next(b2c).getIntExtra("PROD_CATEGORY", 0));
		final ImageCycleView b2cAds = (ImageCycleView) b2c.findViewById(R.id.main_imageView03);
		waitUntil(() -> b2cAds.getChildCount() == 1);
		b2cAds.getChildAt(0).performClick();
		assertEquals(20, next(b2c).getIntExtra("PROD_CATEGORY", 0));
	}

	@Test
	public void goodsOfACategoryAndTheCart() {
		// The extras Sale_Activity puts on its intent, so the goods screen starts as if opened
		// from the shop list.
		Intent fromShops = new Intent(RuntimeEnvironment.getApplication(), SaleDetailsActivity.class).putExtra("SHOPID", 1)
				.putExtra("NAME", "阳光便利店").putExtra("IMG", "shop.png");
		SaleDetailsActivity goods = Robolectric.buildActivity(SaleDetailsActivity.class, fromShops).setup().get();
		ListView categories = (ListView) goods.findViewById(R.id.lv_category);
		ListView prods = (ListView) goods.findViewById(R.id.lv_prod);
		assertEquals("生鲜水果", row(categories, 0, R.id.name));
		assertEquals("便利店", row(categories, 1, R.id.name));
		// A fresh row view for position 0 shows whether the first category is drawn in the
		// selected colour.
		TextView selected = (TextView) categories.getAdapter().getView(0, null, categories).findViewById(R.id.name);
		assertEquals(goods.getResources().getColor(R.color.sale_left_select_text_color), selected.getCurrentTextColor());
		assertEquals(4, categories.getAdapter().getCount());
		assertEquals("红富士苹果|库存 10|￥12.5", row(prods, 0, R.id.sale_item_textView01, R.id.sale_item_textView02,
				R.id.sale_item_textView03));
		categories.performItemClick(null, 1, 1);
		// Read without waiting, so choosing a category must refill the product list within the
		// click.
		assertEquals(2, prods.getAdapter().getCount());
		assertEquals("鲜牛奶|库存 2|￥6.5", row(prods, 1, R.id.sale_item_textView01, R.id.sale_item_textView02,
				R.id.sale_item_textView03));
		// The cart badge stays hidden while shop 1 has nothing in the cart.
		assertEquals(View.GONE, goods.findViewById(R.id.num).getVisibility());
		prods.performItemClick(null, 1, 1);
		Intent open = next(goods);
		assertEquals(SaleDetailsGoodActivity.class.getName() + " 3 阳光便利店", open.getComponent().getClassName() + " "
				+ open.getIntExtra("RID", 0) + " " + open.getStringExtra("NAME"));

		SaleDetailsGoodActivity good = Robolectric.buildActivity(SaleDetailsGoodActivity.class, open).setup().get();
		assertEquals("鲜牛奶", text(good, R.id.title));
		// Three adds against a stock of 2: the third is refused with a toast and both counters
		// stay at 2.
		for (int i = 0; i < 3; i++) {
			good.findViewById(R.id.add_car).performClick();
		}
		assertEquals("库存不够", toast());
		assertEquals("2 2", text(good, R.id.tv_num) + " " + text(good, R.id.num));
		good.findViewById(R.id.add_minus).performClick();
		// One minus leaves 1 in the cart store, so each click is written through to ShopsCartDao.
		assertEquals(1, cart.queryByGidAll(3));
		good.findViewById(R.id.cart_layout).performClick();
		// The cart opens as a popup window, and the application shadow gives the latest one shown.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("阳光便利店|鲜牛奶|x1", text(popup, R.id.tv_shop_name) + "|"
				+ row((ListView) popup.findViewById(R.id.lv_cart), 0, R.id.name, R.id.num));
		good.findViewById(R.id.distribution_iv).performClick();
		assertEquals(SaleDetailsConfirmOrderActivity.class.getName(), started(good));

		// Rebuilt after the cart changed, the shop screen reads the stored count back into its
		// badge.
		goods = Robolectric.buildActivity(SaleDetailsActivity.class, fromShops).setup().get();
		assertEquals("1", text(goods, R.id.num));
		goods.findViewById(R.id.distribution_iv).performClick();
		// Checkout is handed the shop as an int extra named shopid, in lower case.
		assertEquals(1, next(goods).getIntExtra("shopid", 0));
		// Opened with only a category, as B2C opens it: the screen lists that category's goods and
		// titles itself with the category name.
		SaleDetailsActivity fromB2c = Robolectric.buildActivity(SaleDetailsActivity.class, new Intent(RuntimeEnvironment
				.getApplication(), SaleDetailsActivity.class).putExtra("PROD_CATEGORY", 30)).setup().get();
		assertEquals("矿泉水", row((ListView) fromB2c.findViewById(R.id.lv_prod), 0, R.id.sale_item_textView01));
		assertEquals("便利店", text(fromB2c, R.id.title));
	}

	@Test
	public void confirmPayAndMyOrders() {
		// 2 × 12.5 + 1 × 2.0 gives the 27.00 total, and 2 + 1 gives the 3 pieces checked below.
		cart.update(1, 1, "红富士苹果", "12.5", 2);
		cart.update(1, 2, "矿泉水", "2.0", 1);
		Intent checkout = new Intent(RuntimeEnvironment.getApplication(), SaleDetailsConfirmOrderActivity.class)
				.putExtra("shopid", 1).putExtra("NAME", "阳光便利店").putExtra("IMG", "shop.png");
		final SaleDetailsConfirmOrderActivity confirm = Robolectric.buildActivity(SaleDetailsConfirmOrderActivity.class,
				checkout).setup().get();
		final TextView address = (TextView) confirm.findViewById(R.id.tv_address);
		// The delivery address arrives in a separate reply, so the view is polled until it is
		// filled.
		waitUntil(() -> address.getText().toString().startsWith("张三"));
		assertEquals("张三  13800000001\n浙江省杭州市西湖区阳光小区1幢1单元0101室", address.getText().toString());
		assertEquals("红富士苹果|x2|￥12.5", row((ListView) confirm.findViewById(R.id.lv_order), 0, R.id.name, R.id.num, R.id.price));
		assertEquals("合计 ￥27.00", text(confirm, R.id.tv_total_price));
		AdapterView<?> dates = (AdapterView<?>) confirm.findViewById(R.id.gv_date);
		// Read from the grid so the check does not fix a particular day.
		String day = row(dates, 2, R.id.date);
		dates.performItemClick(null, 2, 2);
		assertEquals("送达日期 " + day, text(confirm, R.id.tv_date));
		type(confirm, R.id.et_remarks, "放门口");
		confirm.findViewById(R.id.tv_submit).performClick();
		Intent open = next(confirm);
		// The shop id travels here as a string extra, unlike the int shopid that checkout
		// received.
		assertEquals(PayActivity.class.getName() + " 1 27.00 1", open.getComponent().getClassName() + " "
				+ open.getIntExtra("index", 0) + " " + open.getStringExtra("price") + " " + open.getStringExtra("SHOPID"));

		// Makes PayStandIn report success; unpaid() resets it.
		PayStandIn.setPaid(true);
		final PayActivity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
		pay.findViewById(R.id.login_textView04).performClick();
		waitUntil(pay::isFinishing);
		assertTrue(confirm.isFinishing());
		assertEquals(0, cart.queryBySidAll(1));
		Map<String, Object> order = FakeServer.get().one("orders", "USERID", 1);
		// TOTALVAL is stored as a number (27.0), and REMARKS holds the chosen date label followed
		// by the typed remark.
		assertEquals("3 27.0 送达日期 " + day + " 放门口 浙江省杭州市西湖区阳光小区1幢1单元0101室", order.get("TOTALNUM") + " "
				+ order.get("TOTALVAL") + " " + order.get("REMARKS") + " " + order.get("ADDRESS"));
		assertEquals("W", order.get("PAYTYPE"));

		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		assertEquals("阳光便利店|已支付|订单号 " + order.get("ORDERNUM") + "|￥27.00|" + order.get("CRETIME"), row((ListView) orders
				.findViewById(R.id.lv_order), 0, R.id.name, R.id.state, R.id.num, R.id.price, R.id.time));

		// With no stored address, checkout must refuse to submit and send the user to the address
		// editor.
		FakeServer.get().table("addresses").clear();
		final SaleDetailsConfirmOrderActivity none = Robolectric.buildActivity(SaleDetailsConfirmOrderActivity.class,
				checkout).setup().get();
		// Waits for the loading dialog to close, which marks the address reply as handled;
		// submitting earlier would race it.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		none.findViewById(R.id.tv_submit).performClick();
		assertEquals("请添加收货地址", toast());
		none.findViewById(R.id.tv_address).performClick();
		assertEquals(AddressEditActivity.class.getName(), started(none));
	}
}
