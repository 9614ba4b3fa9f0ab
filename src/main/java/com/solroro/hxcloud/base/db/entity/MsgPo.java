/*
 * Holds one stored notice title as read back from the msg table.
 */
package com.solroro.hxcloud.base.db.entity;

/**
 * 本地保存的通知
 */
public class MsgPo {
	private String title;

	public MsgPo(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
