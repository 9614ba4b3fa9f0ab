/*
 * Captures the current activity window as a bitmap, crops off the area above the visible frame,
 * and writes it as a PNG to the given file, creating its parent folders first.
 */
package com.solroro.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {

	/**
	 * A null file does nothing; a file that cannot be opened only prints a stack trace.
	 */
	public static void shoot(Activity a, File filePath) {
		if (null != filePath) {
			if (!filePath.getParentFile().exists()) {
				filePath.getParentFile().mkdirs();
			}
			FileOutputStream fos = null;
			try {

				fos = new FileOutputStream(filePath);

				if (null != fos) {
					takeScreenShot(a).compress(Bitmap.CompressFormat.PNG, 100,
							fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (null != fos) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	private static Bitmap takeScreenShot(Activity activity) {

		View view = activity.getWindow().getDecorView();

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();

		Bitmap drawingCache = view.getDrawingCache();

		Rect frame = new Rect();

		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);

		// frame.top gives the status bar height; on a 1080x1920 display with a 72 pixel bar, the
		// copy starts at row 72 and is 1848 rows tall.
		int statusBarHeight = frame.top;

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();

		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// Crop off the status bar area
		Bitmap cropped = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, height
				- statusBarHeight);

		view.destroyDrawingCache();

		return cropped;
	}

}
