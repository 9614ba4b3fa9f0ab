/*
 * Each operation ignores any payload and reports success at once by calling
 * listener.loadSuccess(null) on the caller's thread. Callers therefore get the callback before the
 * method returns.
 */
package com.solroro.circle.mvp.modle;

/**
 * 朋友圈的数据操作。数据只在本地, 每个操作完成后立即回调 listener。
 */
public class CircleModel {

	public void deleteCircle(IDataRequestListener listener) {
		listener.loadSuccess(null);
	}

	public void addFavort(IDataRequestListener listener) {
		listener.loadSuccess(null);
	}

	public void deleteFavort(IDataRequestListener listener) {
		listener.loadSuccess(null);
	}

	public void addComment(IDataRequestListener listener) {
		listener.loadSuccess(null);
	}

	public void deleteComment(IDataRequestListener listener) {
		listener.loadSuccess(null);
	}
}
