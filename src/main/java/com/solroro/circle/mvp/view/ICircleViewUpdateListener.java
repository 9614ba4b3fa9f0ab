/*
 * Callbacks that the presenter invokes after a successful model call, telling the view which
 * entry, like or comment to change.
 */
package com.solroro.circle.mvp.view;

public interface ICircleViewUpdateListener {

	/**
	 * Values for commentType in update2AddComment; the presenter passes its comment_type argument
	 * through unchanged.
	 */
	public static final int TYPE_PUBLIC_COMMENT=0;
	public static final int TYPE_REPLY_COMMENT=1;
	public void update2DeleteCircle(String circleId);
	
	public void update2AddFavorite(int circlePosition);
	
	public void update2DeleteFavort(int circlePosition, String favortId);

	public void update2AddComment(int circlePosition, int commentType,
								  int replyUserId);

	public void update2DeleteComment(int circlePosition, String commentId);
	
}
