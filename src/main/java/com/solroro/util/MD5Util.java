/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; every failure, a
 * null origin included, is rethrown as a RuntimeException.
 */
package com.solroro.util;

import java.security.MessageDigest;

public class MD5Util {

	/** 字符串的 MD5 (UTF-8), 小写十六进制 */
	public static String MD5Encode(String origin) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// & 0xff makes the byte unsigned, so -1 prints as "ff" rather than a sign-extended
				// value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
