/*
 * Runs as a Thread so the recursive directory walk stays off the UI thread; the Handler carries
 * the byte total back to whichever thread owns its Looper.
 */
package com.solroro.hxcloud.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 后台计算（clean 为 true 时先清除）应用缓存，结果以 what=101、obj=字节数(Long) 发给 handler
 */
public class CacheThread extends Thread {
	private Context context;
	private Handler handler;
	private boolean clean;

	public CacheThread(Context context, Handler handler, boolean clean) {
		this.context = context;
		this.handler = handler;
		this.clean = clean;
	}

	@Override
	public void run() {
		// getExternalCacheDir() may return null when external storage is unavailable;
		// DataCleanManager treats null as empty, so the internal cache is still counted.
		File[] dirs = { context.getCacheDir(), context.getExternalCacheDir() };
		long size = 0;
		for (File dir : dirs) {
			// Deleting before measuring means a cleaning run reports what is left, normally 0.
			if (clean) {
				DataCleanManager.deleteFolderFile(dir);
			}
			size += DataCleanManager.getFolderSize(dir);
		}
		handler.sendMessage(handler.obtainMessage(101, Long.valueOf(size)));
	}
}
