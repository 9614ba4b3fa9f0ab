/*
 * Prepares and uses the shared Universal Image Loader. initImageLoad initialises the singleton
 * once per process and pairs it with options that cache in memory and on disk. loadImage unpacks
 * that pair and displays the URL after RequestUtil.serverUrl has rewritten it.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solroro.hxcloud.base.RequestUtil;

public class ImageLoadUtils {

	/** 返回 {ImageLoader, DisplayImageOptions} */
	public static Object[] initImageLoad(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// init runs only the first time, because the singleton keeps its configuration for the
		// rest of the process.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		return new Object[] { loader, options };
	}

	/**
	 * imageLoadObj must be the array returned by initImageLoad, with the loader at index 0 and the
	 * options at index 1, or the casts fail.
	 */
	public static void loadImage(Object[] imageLoadObj, String url, ImageView imageView) {
		((ImageLoader) imageLoadObj[0]).displayImage(RequestUtil.serverUrl(url), imageView,
				(DisplayImageOptions) imageLoadObj[1]);
	}
}
