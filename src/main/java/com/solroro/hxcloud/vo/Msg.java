package com.solroro.hxcloud.vo;

/**
 * 小区通知
 */
public class Msg {
	private String NOTICETITLE;

	public String getNOTICETITLE() {
		return NOTICETITLE;
	}

	public void setNOTICETITLE(String NOTICETITLE) {
		this.NOTICETITLE = NOTICETITLE;
	}
}
