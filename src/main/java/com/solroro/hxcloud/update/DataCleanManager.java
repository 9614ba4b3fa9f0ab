/*
 * Static helpers over a file tree: a recursive byte count, a depth-first emptying of a directory,
 * and a formatter that turns the count into a label.
 */
package com.solroro.hxcloud.update;

import java.io.File;

/**
 * 缓存大小的计算、清除和显示
 */
public class DataCleanManager {

	/** 目录（或文件）的总字节数 */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		for (File f : file.listFiles()) {
			size += getFolderSize(f);
		}
		return size;
	}

	/** 删除目录下的所有内容，保留目录本身 */
	public static void deleteFolderFile(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File f : dir.listFiles()) {
			// Children are emptied before f.delete(), because File.delete() fails on a directory
			// that still has entries.
			deleteFolderFile(f);
			f.delete();
		}
	}

	/** 字节数格式化为 B、KB、MB、GB */
	public static String getFormatSize(double size) {
		String[] units = { "B", "KB", "MB", "GB" };
		int i = 0;
		// Example: 2048 is divided once to 2.0 with i=1, giving "2.00KB"; 1023 stays "1023B"; i
		// stops at GB, so larger totals show as thousands of GB.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return i == 0 ? (long) size + units[0] : String.format("%.2f%s", size, units[i]);
	}
}
