/*
 * Rotating banner: setImageResources stacks one full-size ImageView per entry in the frame, and
 * show makes only the one at current visible. The cycle runnable advances current and reposts
 * itself every 3000 ms while the view is attached and more than one image exists. clear and
 * onDetachedFromWindow cancel it, so no callbacks keep running after removal.
 */
package com.solroro.hxcloud.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solroro.hxcloud.adapter.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/** 广告轮播: 每 3 秒换一张, 点击回调 onImageClick */
public class ImageCycleView extends FrameLayout {
	private final List<ImageView> views = new ArrayList<ImageView>();
	private final Object[] imageLoadObj;
	private int current;
	/**
	 * Wraps around through show: with 3 images and current 2, show(3) sets current to 3 % 3 = 0.
	 */
	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			show(current + 1);
			postDelayed(this, 3000);
		}
	};

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
	}

	/** stype 1: 服务器图片地址; 0: 预置图片的资源 id */
	public void setImageResources(ArrayList<String> urls, final ImageCycleViewListener listener, int stype) {
		// Clearing first drops the old images and any pending tick, so calling this again never
		// doubles the rotation speed.
		clear();
		for (int i = 0; i < urls.size(); i++) {
			final int position = i;
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (stype == 1) {
				ImageLoadUtils.loadImage(imageLoadObj, urls.get(i), iv);
			} else {
				// For stype 0 each string must be a decimal resource id; any other text throws
				// NumberFormatException.
				iv.setImageResource(Integer.parseInt(urls.get(i)));
			}
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			views.add(iv);
		}
		show(0);
		if (views.size() > 1) {
			postDelayed(cycle, 3000);
		}
	}

	/** 0: 从第一张开始; 1: 没有广告, 清空轮播, 显示布局中的默认背景 */
	public void setIndex(int index) {
		if (index == 1) {
			clear();
		} else {
			// Only resets the counter; visibility stays the same until the next tick, which shows
			// current + 1.
			current = 0;
		}
	}

	private void clear() {
		removeCallbacks(cycle);
		removeAllViews();
		views.clear();
	}

	private void show(int index) {
		current = views.isEmpty() ? 0 : index % views.size();
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setVisibility(i == current ? VISIBLE : GONE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before posting keeps a single pending tick when setImageResources has already
		// posted one.
		removeCallbacks(cycle);
		if (views.size() > 1) {
			postDelayed(cycle, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}
}
