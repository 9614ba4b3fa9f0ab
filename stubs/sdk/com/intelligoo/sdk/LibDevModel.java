// Stand-in for the Bluetooth door-lock device SDK (no device here): openDoor answers 0 when the model carries a
// device serial, MAC and key, and 48 ("no device found") otherwise.
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class LibDevModel {
	public String devSn;
	public String devMac;
	public int devType;
	public String eKey;
	public String endDate;
	public int openType;
	public int privilege;
	public String startDate;
	public int useCount;
	public int verified;
	public String cardno;

	public static int openDoor(Context context, LibDevModel dev, LibInterface.ManagerCallback callback) {
		boolean found = dev != null && !TextUtils.isEmpty(dev.devSn) && !TextUtils.isEmpty(dev.devMac)
				&& !TextUtils.isEmpty(dev.eKey);
		int result = found ? 0 : 48;
		callback.setResult(result, new Bundle());
		return result;
	}
}
