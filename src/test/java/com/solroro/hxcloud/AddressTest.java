/*
 * Runs the address screens under Robolectric against the FakeServer that setUp starts and logs
 * into, and checks both the texts on screen and the server's addresses rows.
 * addEditDeleteAndTheDefault is one chain of steps: the add, the edit and the delete each rely on
 * the rows the step before left behind, so they cannot be split or reordered. pickAContact
 * registers the Contacts provider first, so the edit screen's contact pick reads its rows.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.solroro.stubserver.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** 地址管理: list, add (empty fields refused, region, default), edit, delete, contact pick. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/** The phone's contacts: one contact, 王小二, with one number. */
	public static class Contacts extends ContentProvider {
		/**
		 * One provider serves both lookups. A URI whose path contains "phones" gets a single data1
		 * column holding the number. Any other URI gets display_name and _id for the contact.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			boolean phones = uri.getPath().contains("phones");
			// The number is stored with spaces, and pickAContact expects 13900000007, so that test
			// also checks that the edit screen drops the spaces.
			MatrixCursor c = new MatrixCursor(phones ? new String[] { "data1" } : new String[] { "display_name", "_id" });
			c.addRow(phones ? new Object[] { "139 0000 0007" } : new Object[] { "王小二", "7" });
			return c;
		}

		/**
		 * onCreate returns true so the provider counts as created; the write operations do
		 * nothing, because the tests only read.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Every test starts the server and logs in as 13800000001, whose seeded 张三 address is the
	 * default row checked first.
	 */
	@Before
	public void setUp() {
		startServer();
		login(RuntimeEnvironment.getApplication(), "13800000001");
	}

	@Test
	public void addEditDeleteAndTheDefault() {
		AddressManageActivity1 manage = Robolectric.buildActivity(AddressManageActivity1.class).setup().get();
		ListView list = (ListView) manage.findViewById(R.id.lv_address);
		assertEquals("张三|13800000001|默认", row(list, 0, R.id.tv_name, R.id.tv_phone, R.id.tv_default));
		manage.findViewById(R.id.tv_add_address).performClick();
		// The intent the manage screen started is passed straight to the edit screen, so any
		// extras it carries are what the edit screen sees.
		Intent add = next(manage);

		final AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, add).setup().get();
		// A new address opens with the details field already filled, so the first two saves can
		// only fail on the name and the phone.
		assertEquals("阳光小区1幢1单元0101室", text(edit, R.id.et_details_address));
		// Saving with nothing typed checks the order of validation: the consignee is checked
		// first, and the phone only after a name is given.
		edit.findViewById(R.id.tv_save).performClick();
		assertEquals("收货人姓名不能为空", toast());
		type(edit, R.id.et_consignee, "李四");
		edit.findViewById(R.id.tv_save).performClick();
		assertEquals("联系电话不能为空", toast());
		type(edit, R.id.et_contact, "13800000002");
		type(edit, R.id.et_details_address, "阳光小区3幢");
		edit.findViewById(R.id.rel_region).performClick();
		android.view.View city = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView provinces = (ListView) city.findViewById(R.id.lv_province);
		// Position 1 picks the second province and then the second city. The district list is
		// never clicked, so the confirm keeps whichever district that list already holds.
		provinces.performItemClick(null, 1, 1);
		((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
		city.findViewById(R.id.tv_confirm).performClick();
		assertEquals("广东省 深圳市 福田区", text(edit, R.id.et_region));
		// Turning the default switch on makes the new address the default, which the server must
		// reflect by clearing 张三's flag.
		edit.findViewById(R.id.sb_set_default).performClick();
		edit.findViewById(R.id.tv_save).performClick();
		// The save reply arrives asynchronously, so the toast is only checked once the screen has
		// finished.
		waitUntil(edit::isFinishing);
		assertEquals("添加成功", toast());
		List<Map<String, Object>> rows = FakeServer.get().where("addresses", "USERID", 1);
		// Row 0 is the old address, now F, and row 1 is the new one, T. The add left at most one
		// default for the user.
		assertEquals("F 李四 T 深圳市", rows.get(0).get("ISDEFAULT") + " " + rows.get(1).get("NAME") + " "
				+ rows.get(1).get("ISDEFAULT") + " " + rows.get(1).get("CITY"));

		// A fresh manage screen is built so the list loads again from the server, with both
		// addresses in it.
		manage = Robolectric.buildActivity(AddressManageActivity1.class).setup().get();
		list = (ListView) manage.findViewById(R.id.lv_address);
		assertEquals("李四|广东省 深圳市 福田区 阳光小区3幢", row(list, 1, R.id.tv_name, R.id.tv_address));
		// The row's view comes from the adapter directly, which reaches its edit button without
		// any layout pass.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_edit).performClick();
		Intent change = next(manage);
		final AddressEditActivity editing = Robolectric.buildActivity(AddressEditActivity.class, change).setup().get();
		assertEquals("阳光小区3幢|广东省 深圳市 福田区", text(editing, R.id.et_details_address) + "|"
				+ text(editing, R.id.et_region));
		type(editing, R.id.et_details_address, "海景花园2幢");
		editing.findViewById(R.id.tv_save).performClick();
		waitUntil(editing::isFinishing);
		// The default switch was never touched while editing, so ISDEFAULT stays T while ADDRESS
		// changes.
		assertEquals("海景花园2幢 深圳市 T", rows.get(1).get("ADDRESS") + " " + rows.get(1).get("CITY") + " " + rows.get(1).get("ISDEFAULT"));

		// The list is copied into a final variable so the lambda below can use it.
		final ListView shown = list;
		shown.getAdapter().getView(0, null, shown).findViewById(R.id.tv_delete).performClick();
		// Both conditions are awaited because the list only drops the row after the delete reply,
		// which also shows the toast.
		waitUntil(() -> "删除成功".equals(toast()) && shown.getAdapter().getCount() == 1);
		assertEquals("李四", row(shown, 0, R.id.tv_name));
		// The whole table has one row left, the edited 李四 address.
		assertEquals(1, FakeServer.get().table("addresses").size());
	}

	@Test
	public void pickAContact() {
		// The provider is registered under the com.android.contacts authority, so the content URIs
		// the screen queries resolve to it.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		edit.findViewById(R.id.lin_select_contact).performClick();
		Intent pick = next(edit);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result is delivered as if contact 7 had been chosen; the screen then fills the
		// name and number from Contacts' cursors.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		assertEquals("王小二 13900000007", text(edit, R.id.et_consignee) + " " + text(edit, R.id.et_contact));
	}
}
