/*
 * Connects the circle view to a CircleModel that it creates itself. Each action method passes the
 * model an anonymous listener. That listener captures the action's arguments and, when loadSuccess
 * fires, forwards them unchanged to the matching update2 method on the view. The Object given to
 * loadSuccess is always ignored. The listener has no failure method, so the view changes only when
 * loadSuccess is called.
 */
package com.solroro.circle.mvp.presenter;

import com.solroro.circle.mvp.modle.CircleModel;
import com.solroro.circle.mvp.modle.IDataRequestListener;
import com.solroro.circle.mvp.view.ICircleViewUpdateListener;

public class CirclePresenter {

	private CircleModel mCircleModel;
	private ICircleViewUpdateListener mCircleView;

	/**
	 * The view is stored as given, with no null check, so a null view fails only when a callback
	 * fires.
	 */
	public CirclePresenter(ICircleViewUpdateListener view) {
		this.mCircleView = view;
		mCircleModel = new CircleModel();
	}
	
	public void deleteCircle(final String circleId) {
		mCircleModel.deleteCircle(new IDataRequestListener(){
			
			@Override
			public void loadSuccess(Object object) {
				
				mCircleView.update2DeleteCircle(circleId);

			}});
	}
	
	public void addFavort(final int circlePosition) {
		mCircleModel.addFavort(new IDataRequestListener(){
			@Override
			public void loadSuccess(Object object) {
				mCircleView.update2AddFavorite(circlePosition);
				
			}});
	}

	public void deleteFavort(final int circlePosition, final String favortId) {
		mCircleModel.deleteFavort(new IDataRequestListener(){
			@Override
			public void loadSuccess(Object object) {
				mCircleView.update2DeleteFavort(circlePosition,favortId);
				
			}});
	}
	
public void addComment(final int circlePosition,final int comment_type,final int reply_userId) {
		
		mCircleModel.addComment(new IDataRequestListener(){ 
			@Override
			public void loadSuccess(Object object) {
				mCircleView.update2AddComment(circlePosition, comment_type,reply_userId);
				
			}});
	}
	
	public void deleteComment(final int circlePosition,final String commentId) {
		
		mCircleModel.deleteComment(new IDataRequestListener(){ 
			@Override
			public void loadSuccess(Object object) {
				mCircleView.update2DeleteComment(circlePosition, commentId);
				
			}});
	}
}
