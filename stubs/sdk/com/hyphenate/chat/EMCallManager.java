// Stand-in for the IM service's video-call manager (the service can't be had here):
// every callee is offline unless a test marks it online with setOnline.
package com.hyphenate.chat;

import java.util.HashSet;
import java.util.Set;

public class EMCallManager {
	private final Set<String> online = new HashSet<String>();

	public void setOnline(String username, boolean on) {
		if (on) online.add(username); else online.remove(username);
	}

	/** true when the callee is online and answers */
	public boolean makeVideoCall(String username) {
		return online.contains(username);
	}

	/**
	 * Empty here; the real manager hangs up the active call.
	 */
	public void endCall() {
	}
}
