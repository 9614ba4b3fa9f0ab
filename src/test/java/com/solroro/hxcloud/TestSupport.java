package com.solroro.hxcloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.solroro.stubserver.FakeServer;
import com.solroro.util.PrefrenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Shared test setup: the server replacement, logging a seeded user in through the app, waiting for
 * replies (requests run on a background thread and post back to the paused main looper).
 */
public class TestSupport {

	/** Starts the server replacement (once), points "hxcloud.server" at it and reseeds its state. */
	public static FakeServer startServer() {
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
		((EditText) login.findViewById(R.id.login_editText1)).setText(mobile);
		((EditText) login.findViewById(R.id.login_editText2)).setText(password);
		login.findViewById(R.id.login_textView04).performClick();
		waitUntil(() -> login.isFinishing() && (!"2".equals(PrefrenceUtils.getStringUser("state", context))
				|| !"0".equals(PrefrenceUtils.getStringUser("DEVMAC", context))), 5000);
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of the latest toast, or null. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
