/*
 * Immutable cart row as returned by ShopsCartDao.queryBySid; the price stays the text that was
 * stored, and the shop id is not kept.
 */
package com.solroro.hxcloud.base.db.entity;

/**
 * 购物车中的一行：某店铺的某商品及数量
 */
public class ShopsCart {
	private int gid;
	private String name;
	private String price;
	private int num;

	public ShopsCart(int gid, String name, String price, int num) {
		this.gid = gid;
		this.name = name;
		this.price = price;
		this.num = num;
	}

	public int getGid() {
		return gid;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public int getNum() {
		return num;
	}
}
