// Stand-in for the Bluetooth door-lock device SDK (no device here).
package com.intelligoo.sdk;

import android.os.Bundle;

public class LibInterface {
	public interface ManagerCallback {
		void setResult(int result, Bundle bundle);
	}
}
