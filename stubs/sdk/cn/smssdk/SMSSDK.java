// Stand-in for the SMS verification service (the service can't be had here). It makes a six-digit code,
// "sends" it by writing it to the log (tag SMSSDK), and checks it when submitted: event 2 / result -1 when sent,
// event 3 / result -1 when the code matches, otherwise result 0 with a Throwable whose message is
// {"status":...,"detail":...}.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (codes) {
			codes.put(country + phone, code);
		}
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		// Handlers run here, synchronously on the calling thread; the real service answers later,
		// after a network round trip.
		fire(2, -1, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (codes) {
			sent = codes.get(country + phone);
			if (sent != null && sent.equals(code)) {
				codes.remove(country + phone);
			}
		}
		if (sent != null && sent.equals(code)) {
			fire(3, -1, null);
		} else {
			fire(3, 0,
				new Throwable("{\"status\":467,\"detail\":\"验证码错误\"}"));
		}
	}

	private static void fire(int event, int result, Object data) {
		for (EventHandler handler : handlers) {
			handler.afterEvent(event, result, data);
		}
	}
}
