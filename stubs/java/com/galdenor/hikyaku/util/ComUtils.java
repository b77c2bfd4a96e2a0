/*
 * Stand-in for the missing CMS framework: small path and file-size helpers.
 */
package com.galdenor.hikyaku.util;

import java.util.Locale;

public class ComUtils {

	private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

	/**
	 * The path with its trailing separator ('/' or '\') added (end true) or removed (end false).
	 * A null or empty path stays empty, meaning the working directory.
	 */
	public static String convPath(String path, boolean end) {
		if (path == null || path.length() == 0) return "";
		boolean has = path.endsWith("/") || path.endsWith("\\");
		if (end) return has ? path : path + "/";
		return has && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
	}

	/** The size in bytes as readable text: "512 B", "1.2 KB", "3.0 MB". */
	public static String convertFileSize(long size) {
		if (size < 1024) return size + " B";
		double v = size;
		int u = -1;
		while (v >= 1024 && u < UNITS.length - 1) {
			v /= 1024;
			u++;
		}
		return String.format(Locale.ROOT, "%.1f %s", v, UNITS[u]);
	}
}
