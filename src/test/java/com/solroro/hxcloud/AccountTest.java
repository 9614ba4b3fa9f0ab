/*
 * Robolectric tests for sign-in, registration, password changes, the profile photo, the personal
 * centre, settings and feedback. Each test starts FakeServer, drives the real screens by typing
 * and clicking, waits for the server's reply, and checks the saved user values, FakeServer's users
 * table and the next started activity. SMS codes are read back from the log, so every step that
 * needs a code must fetch it after the send click that produced it.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solroro.stubserver.FakeServer;
import com.solroro.wuye.WuyeMeOnClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Account and settings against the server replacement; seeded user 1 (13800000001 / 123456) has a house. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Application context used for logins and for the cache directory that the settings test
	 * fills.
	 */
	Context c = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		startServer();
	}

	/** The SMS stand-in writes the code it "sends" to the log. */
	static String smsCode() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String msg = logs.get(logs.size() - 1).msg;
		// The code is the last six characters of the newest SMSSDK log line, so this must run
		// after the send click; with no log line at all the index is -1 and get throws.
		return msg.substring(msg.length() - 6);
	}

	static Map<String, Object> serverUser(String mobile) {
		// Looks up the server row by mobile number; the register test relies on an unknown number
		// giving null.
		return FakeServer.get().one("users", "MOBILE", mobile);
	}

	@Test
	public void loginStoresHouseAndLocksAndHomeShowsIt() {
		// HomeActivity is built before logging in and its housing labels are checked afterwards,
		// so it must pick up the login while already open.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		View go = login.findViewById(R.id.login_textView04);
		// Empty fields are checked in order, user name then password, each with a toast.
		go.performClick();
		assertEquals("用户名不能为空！", toast());
		type(login, R.id.login_editText1, "13800000001");
		go.performClick();
		assertEquals("密码不能为空！", toast());
		// The eye toggle switches the password field to visible text.
		login.findViewById(R.id.textPassword).performClick();
		assertTrue(((EditText) login.findViewById(R.id.login_editText2)).getTransformationMethod()
				instanceof HideReturnsTransformationMethod);
		type(login, R.id.login_editText2, "wrong");
		go.performClick();
		// A wrong password reaches the server and shows its error; the right one follows.
		waitUntil(shown("用户名或密码错误"));
		type(login, R.id.login_editText2, "123456");
		go.performClick();
		// DEVSN holds "0" until the login reply's locks are saved, so its change marks the end of
		// the login work.
		waitUntil(() -> !user("DEVSN").equals("0"));
		assertTrue(login.isFinishing());
		// State 2 is what a user with a house gets; the fresh account in the register test gets 1.
		assertEquals("2", user("state"));
		assertEquals("1", user("userId"));
		assertEquals("1", user("COMMUNITYID"));
		assertEquals("阳光小区1幢1单元0101室", user("HOUSING"));
		assertEquals("1010101011", user("CALLINFO"));
		// Serial numbers and MAC addresses of the user's locks are each joined with commas in the
		// same order.
		assertEquals("SN0001,SN0002", user("DEVSN"));
		assertEquals("A1:B2:C3:00:00:01,A1:B2:C3:00:00:02", user("DEVMAC"));
		assertEquals(user("HOUSING"), text(home, R.id.main1));
		assertEquals(user("HOUSING"), text(home, R.id.username));
		// button02 opens the forgotten-password screen.
		login.findViewById(R.id.button02).performClick();
		assertEquals(Password_Activity.class.getName(), started(login));
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		ActivityController<MyRegister_Activity> screen = Robolectric.buildActivity(MyRegister_Activity.class).setup();
		MyRegister_Activity reg = screen.get();
		type(reg, R.id.regis_putphone, "13900000009");
		// Sending the code turns the button into a seconds countdown and toasts success.
		reg.findViewById(R.id.ctv_verify).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(reg, R.id.ctv_verify).matches("[0-9]+秒"));
		assertTrue(ShadowToast.showedToast("发送验证码成功"));
		type(reg, R.id.login_editText2, "pw9999");
		// Choosing a code that differs from the real one guarantees the mismatch: if the sent code
		// is 000000 the test types 000001.
		type(reg, R.id.et_verification_code, smsCode().equals("000000") ? "000001" : "000000");
		reg.findViewById(R.id.regis_next).performClick();
		waitUntil(shown("验证码错误"));
		type(reg, R.id.et_verification_code, smsCode());
		reg.findViewById(R.id.regis_next).performClick();
		waitUntil(shown("注册成功"));
		screen.destroy(); // its SMS handler goes with it
		// FakeServer's row holds the password exactly as typed.
		assertEquals("pw9999", serverUser("13900000009").get("PASSWORD"));
		login(c, "13900000009", "pw9999");
		assertTrue(ShadowToast.showedToast("登录成功"));
		// A new account without a house logs in with state 1.
		assertEquals("1", user("state"));
	}

	@Test
	public void closedRegisterScreenNoLongerAnswersSmsEvents() {
		// The first screen sends a code and fails once, then is fully destroyed before a second
		// screen registers another number.
		ActivityController<MyRegister_Activity> left = Robolectric.buildActivity(MyRegister_Activity.class).setup();
		type(left.get(), R.id.regis_putphone, "13900000007");
		left.get().findViewById(R.id.ctv_verify).performClick();
		type(left.get(), R.id.login_editText2, "pw7777");
		type(left.get(), R.id.et_verification_code, smsCode().equals("000000") ? "000001" : "000000");
		left.get().findViewById(R.id.regis_next).performClick();
		waitUntil(shown("验证码错误"));
		left.pause().stop().destroy();

		ActivityController<MyRegister_Activity> screen = Robolectric.buildActivity(MyRegister_Activity.class).setup();
		MyRegister_Activity reg = screen.get();
		type(reg, R.id.regis_putphone, "13900000008");
		reg.findViewById(R.id.ctv_verify).performClick();
		type(reg, R.id.login_editText2, "pw8888");
		type(reg, R.id.et_verification_code, smsCode());
		reg.findViewById(R.id.regis_next).performClick();
		waitUntil(() -> reg.isFinishing());
		assertEquals("注册成功", toast());
		// No account exists for the first number, so the destroyed screen did not act on the SMS
		// events meant for the second.
		assertNull(serverUser("13900000007"));
		screen.destroy();
	}

	@Test
	public void resetForgottenPasswordAndChangePassword() {
		ActivityController<Password_Activity> screen = Robolectric.buildActivity(Password_Activity.class).setup();
		Password_Activity reset = screen.get();
		// Resetting follows the register flow: send, read the logged code, submit, and the server
		// row takes the new password.
		type(reset, R.id.regis_putphone, "13800000002");
		reset.findViewById(R.id.ctv_verify).performClick();
		type(reset, R.id.login_editText2, "newpw2");
		type(reset, R.id.et_verification_code, smsCode());
		reset.findViewById(R.id.regis_next).performClick();
		waitUntil(shown("密码重置成功"));
		assertEquals("newpw2", serverUser("13800000002").get("PASSWORD"));
		assertTrue(reset.isFinishing());
		screen.destroy();

		login(c, "13800000002", "newpw2");
		SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
		type(set, R.id.et_old_pwd, "bad");
		type(set, R.id.et_new_pwd, "third3");
		type(set, R.id.et_new_pwd2, "other");
		// Mismatched new passwords are caught on the device with a toast, before the wrong old
		// password, which is reported by the server.
		set.findViewById(R.id.tv_submit).performClick();
		assertEquals("两次密码输入不一样", toast());
		type(set, R.id.et_new_pwd2, "third3");
		set.findViewById(R.id.tv_submit).performClick();
		waitUntil(shown("原密码错误"));
		type(set, R.id.et_old_pwd, "newpw2");
		set.findViewById(R.id.tv_submit).performClick();
		waitUntil(shown("密码修改成功"));
		assertEquals("third3", serverUser("13800000002").get("PASSWORD"));
	}

	@Test
	public void memberInfoUploadsPickedPhotoShownInPersonalCentre() {
		login(c, "13800000001");
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		assertEquals("13800000001", text(info, R.id.tv_mobile));
		assertEquals("阳光小区1幢1单元0101室", text(info, R.id.tv_housing));
		// Tapping the photo row asks for content with ACTION_GET_CONTENT; the test answers with a
		// content URI whose stream is a bundled PNG.
		info.findViewById(R.id.rel_photo).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(info.getContentResolver()).registerInputStream(uri, getClass().getResourceAsStream("/server/images/shop.png"));
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		waitUntil(shown("上传成功"));
		String photo = user("photo");
		assertEquals(photo, serverUser("13800000001").get("PHOTO"));
		// The saved photo path matches the server's and lies under upload/.
		assertTrue(photo.startsWith("upload/"));

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ImageView me = (ImageView) home.findViewById(R.id.me_image);
		final Drawable avatar = c.getResources().getDrawable(R.drawable.ic_avatar);
		// The home avatar counts as loaded once its drawable's constant state differs from the
		// default avatar's.
		waitUntil(() -> me.getDrawable().getConstantState() != avatar.getConstantState());
	}

	@Test
	public void personalCentreEntriesGatedByState() throws Exception {
		ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = screen.get();
		View me = null;
		// Finds the view of the Me_Activity fragment among the home screen's fragments.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			me = f instanceof Me_Activity ? f.getView() : me;
		}
		// state, entry, the screen it opens
		Object[] cases = { "0", R.id.username, Login_Activity.class, "0", R.id.setpwd, Login_Activity.class, "0", R.id.set,
				SetActivity.class, "1", R.id.username, HousingAuthorityActivity.class, "1", R.id.kmjl, HousingList.class,
				"1", R.id.setpwd, SetPwdActivity.class, "2", R.id.username, HousingList.class, "2", R.id.me_image,
				MemberInfoActivity.class, "2", R.id.rel_layout11, IndoorUnitActivity.class, "2", R.id.order, OrderActivity.class };
		for (int i = 0; i < cases.length; i += 3) {
			// For each triple: store the state, send CLL_REGISTER so the screen reloads it, idle
			// the main looper to deliver the broadcast, click the entry and check the started
			// screen. State 0 sends gated entries to login while settings stay open; with state 1
			// the name opens house verification, with state 2 the house list.
			prefs("state", (String) cases[i]);
			home.sendBroadcast(new Intent("CLL_REGISTER"));
			shadowOf(Looper.getMainLooper()).idle();
			me.findViewById((Integer) cases[i + 1]).performClick();
			assertEquals("case " + i / 3, ((Class<?>) cases[i + 2]).getName(), started(home));
		}
		// Refreshing, destroying the screen at once and then idling two seconds checks that the
		// refresh's delayed work runs without throwing once the screen is gone.
		pullToRefresh(me, R.id.main_srl_view);
		screen.pause().stop().destroy(); // left before the spinner hides
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void settingsCacheHotlineAboutFeedbackAndLogout() throws Exception {
		// 2048 bytes in the cache directory make the label read 2.00KB, one division by 1024 in
		// getFormatSize; clearing after confirmation brings it to 0B.
		FileOutputStream out = new FileOutputStream(new File(c.getCacheDir(), "junk"));
		out.write(new byte[2048]);
		out.close();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		final TextView size = (TextView) set.findViewById(R.id.tv_clean_cache);
		waitUntil(() -> size.getText().toString().equals("清除缓存(2.00KB)"));
		set.findViewById(R.id.rel_clean_cache).performClick();
		confirm();
		waitUntil(() -> size.getText().toString().equals("清除缓存(0B)"));
		// The hotline row shows the number in a dialog and, once confirmed, starts ACTION_CALL
		// with a tel: URI.
		set.findViewById(R.id.rel_phone).performClick();
		assertEquals("客服热线:400-000-0000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		Intent call = next(set);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		set.findViewById(R.id.rel_synopsis).performClick();
		assertEquals(SynopsisActivity.class.getName(), started(set));
		set.findViewById(R.id.rel_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), started(set));
		// Logged out, the exit row only says so; logged in, it asks first, then resets userId,
		// state and HOUSING to "0", opens login and finishes.
		set.findViewById(R.id.rel_exit).performClick();
		assertEquals("您还未登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		login(c, "13800000001");
		set.findViewById(R.id.rel_exit).performClick();
		assertEquals("确定退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertEquals("0", user("userId"));
		assertEquals("0", user("state"));
		assertEquals("0", user("HOUSING"));
		assertEquals(Login_Activity.class.getName(), started(set));
		assertTrue(set.isFinishing());
	}

	@Test
	public void feedbackSentAndListed() {
		login(c, "13800000001");
		WuyeMeOnClick wuye = Robolectric.buildActivity(WuyeMeOnClick.class).setup().get();
		((AdapterView<?>) wuye.findViewById(R.id.wuye_gridview)).performItemClick(null, 6, 6);
		assertEquals(FeedbackList.class.getName(), started(wuye));
		Robolectric.buildActivity(FeedbackList.class).setup().get();
		// An empty list shows a message instead of rows.
		waitUntil(shown("当前没有投诉记录"));
		FeedbackActivity add = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		add.findViewById(R.id.tv_submit).performClick();
		// Empty content stops the submit with a toast.
		assertEquals("请输入投诉或建议内容", toast());
		// Choosing suggest makes the saved row show 建议.
		add.findViewById(R.id.rb_suggest).performClick();
		type(add, R.id.et_content, "电梯按钮不灵");
		add.findViewById(R.id.tv_submit).performClick();
		waitUntil(shown("提交成功"));
		assertTrue(add.isFinishing());
		FeedbackList again = Robolectric.buildActivity(FeedbackList.class).setup().get();
		final ListView rows = (ListView) again.findViewById(R.id.message_listView1);
		// The list fills from a server reply, so the test waits for an adapter holding exactly the
		// new entry, then builds its row view to read the text.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("电梯按钮不灵", text(row, R.id.tv_title));
		assertEquals("建议", text(row, R.id.tv_right));
	}
}
