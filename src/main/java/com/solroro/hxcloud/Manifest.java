/*
 * Holds the application's custom permission name strings as constants, one for cloud-to-device
 * messages and one for push messages.
 */
package com.solroro.hxcloud;

/**
 * Permission names declared by the application.
 */
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.solroro.hxcloud.permission.C2D_MESSAGE";
		public static final String JPUSH_MESSAGE = "com.solroro.hxcloud.permission.JPUSH_MESSAGE";
	}
}
