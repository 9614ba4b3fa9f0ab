// Stand-in for the IM, sign-in and video-call service's client (the service can't be had here).
package com.hyphenate.chat;

public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMCallManager callManager = new EMCallManager();

	public static EMClient getInstance() {
		return instance;
	}

	public EMCallManager callManager() {
		return callManager;
	}

	/**
	 * Always 0, signing nothing out, unlike the real client.
	 */
	public int logout(boolean unbindToken) {
		return 0;
	}
}
