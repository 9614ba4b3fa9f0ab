// Stand-in for the IM, sign-in and video-call service's client (the service can't be had here).
package com.hyphenate.chat;

public class EMClient {
	private static final EMClient instance = new EMClient();

	public static EMClient getInstance() {
		return instance;
	}

	public int logout(boolean unbindToken) {
		return 0;
	}
}
