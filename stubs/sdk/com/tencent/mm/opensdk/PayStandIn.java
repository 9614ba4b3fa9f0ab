// Stand-in for the WeChat pay SDK (billing service; its AAR needs the WeChat app and its service): takes a payment
// and answers its result, 0 paid or -2 cancelled. It answers cancelled (unpaid) unless a test's own call sets it paid.
package com.tencent.mm.opensdk;

public class PayStandIn {
	private static boolean paid;

	public static void setPaid(boolean p) {
		paid = p;
	}

	/**
	 * payNo is ignored, and WeChat's general error code -1 never comes back.
	 */
	public static int pay(String payNo) {
		return paid ? 0 : -2;
	}
}
