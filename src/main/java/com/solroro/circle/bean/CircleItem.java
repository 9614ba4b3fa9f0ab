/*
 * Holds one circle entry: its master record plus a list of comments and a list of likes. Each
 * field stays null until its setter runs, and nothing here checks or copies the lists.
 */
package com.solroro.circle.bean;

import java.util.List;

/**
 * 一级大对象 CircleItem
 */
public class CircleItem extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * The getter returns this same list object, so changes made through it alter this item.
	 */
	private List<CommentDetail> detail;
	private List<LikeDetail> likeDetail;
	private CircleMaster master;

	public List<CommentDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<CommentDetail> detail) {
		this.detail = detail;
	}

	public List<LikeDetail> getLikeDetail() {
		return likeDetail;
	}

	public void setLikeDetail(List<LikeDetail> likeDetail) {
		this.likeDetail = likeDetail;
	}

	public CircleMaster getMaster() {
		return master;
	}

	public void setMaster(CircleMaster master) {
		this.master = master;
	}

}
