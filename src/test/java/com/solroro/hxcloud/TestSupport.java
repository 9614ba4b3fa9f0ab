/*
 * Static helpers the activity tests import wholesale. Everything that waits goes through
 * waitUntil, which pumps the main looper itself, so helpers that read adapters or wait for login
 * can be called straight after a click.
 */
package com.solroro.hxcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solroro.stubserver.FakeServer;
import com.solroro.util.PrefrenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared test setup: the server replacement, logging a seeded user in through the app, waiting for
 * replies (requests run on a background thread and post back to the paused main looper), and the
 * small look-ups the tests share.
 */
public class TestSupport {

	/** Starts the server replacement (once), points "hxcloud.server" at it and reseeds its state. */
	public static FakeServer startServer() {
		// Reset after start so every test begins on the seed data, whatever earlier tests wrote.
		FakeServer.start();
		FakeServer.get().reset();
		return FakeServer.get();
	}

	/** Logs a seeded user (password 123456) in through Login_Activity. */
	public static void login(Context context, String mobile) {
		login(context, mobile, "123456");
	}

	/** Fills and sends the login form; waits until the screen closes and, with a house, its locks are stored. */
	public static void login(final Context context, String mobile, String password) {
		final Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		type(login, R.id.login_editText1, mobile);
		type(login, R.id.login_editText2, password);
		login.findViewById(R.id.login_textView04).performClick();
		// Done once the screen finishes and, for a user whose state is 2, once DEVMAC has been
		// stored as something other than 0; other users need only the finish.
		waitUntil(() -> login.isFinishing() && (!"2".equals(PrefrenceUtils.getStringUser("state", context))
				|| !"0".equals(PrefrenceUtils.getStringUser("DEVMAC", context))), 5000);
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
		// The deadline uses wall-clock time, because idle() runs posted tasks without moving the
		// paused looper's clock.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Runs everything already posted, including replies handed over by background threads,
			// before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that holds on the last pass still
			// succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			}
			try {
				// Gives the background request thread time to post its reply.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** waitUntil with 6 s. */
	public static void waitUntil(BooleanSupplier condition) {
		waitUntil(condition, 6000);
	}

	/** Pulls the SwipeRefreshLayout id in root down: its listener runs. */
	public static void pullToRefresh(View root, int id) throws Exception {
		// A private field of the support SwipeRefreshLayout; calling its listener directly skips
		// the gesture and the spinner, and this breaks if the field is renamed.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(id))).onRefresh();
	}

	/** The text of the latest toast, or null. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Holds when the latest toast shows text. */
	public static BooleanSupplier toast(String text) {
		return () -> text.equals(toast());
	}

	/** Holds when some toast shown so far showed text (a later toast may have followed it). */
	public static BooleanSupplier shown(String text) {
		return () -> ShadowToast.showedToast(text);
	}

	/** The next activity a started. */
	public static Intent next(Activity a) {
		// Takes the intent off the shadow's queue: each call returns the next one, and null when
		// none is left.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The class name of the next activity a started. */
	public static String started(Activity a) {
		// Throws on a null intent, so it fails when nothing was started.
		return next(a).getComponent().getClassName();
	}

	/**
	 * Sets the text without key events; text watchers still run.
	 */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A stored user setting. */
	public static String user(String key) {
		return PrefrenceUtils.getStringUser(key, RuntimeEnvironment.getApplication());
	}

	/** Overrides stored user settings: key, value, key, value... */
	public static void prefs(String... kv) {
		// Arguments are taken in pairs; an odd count throws on the last key.
		for (int i = 0; i < kv.length; i += 2) {
			PrefrenceUtils.saveUser(kv[i], kv[i + 1], RuntimeEnvironment.getApplication());
		}
	}

	/** Presses OK on the latest alert dialog. */
	public static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the button's listener posted before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a touch event of action at the middle of the row-th child of list. */
	public static void touch(ListView list, int action, int row) {
		// row counts laid-out children, not adapter positions; a row that is not on screen gives
		// null.
		View child = list.getChildAt(row);
		long now = SystemClock.uptimeMillis();
		// x is fixed at 100 px and y is the middle of the row.
		MotionEvent ev = MotionEvent.obtain(now, now, action, 100, (child.getTop() + child.getBottom()) / 2f, 0);
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** The texts of the views ids in row position of list (after its adapter is set), joined by "|". */
	public static String row(AdapterView<?> list, int position, int... ids) {
		waitUntil(() -> list.getAdapter() != null);
		// A fresh view built by the adapter, not the one on screen, so this works for rows that
		// are scrolled away.
		View row = list.getAdapter().getView(position, null, list);
		String s = "";
		for (int id : ids) {
			s += (s.isEmpty() ? "" : "|") + text(row, id);
		}
		return s;
	}

	/** The first three strings of each String[] item of list (after its adapter is set), "a|b|c\n" per row. */
	public static String rows(ListView list) {
		waitUntil(() -> list.getAdapter() != null);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items must be String[] with at least three entries; an empty list gives an empty
			// string.
			String[] row = (String[]) list.getAdapter().getItem(i);
			s.append(row[0]).append('|').append(row[1]).append('|').append(row[2]).append('\n');
		}
		return s.toString();
	}
}
