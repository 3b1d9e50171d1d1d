/*
 * Turns a picked image Uri into a file path on the device.
 */
package com.landavik.jdrivercoach.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

	/**
	 * 选中图片的文件路径：file的uri直接取路径，其它的查媒体库的DATA列。查不到时返回null。
	 */
	public static String getUriString(Uri uri, ContentResolver cr) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// The query asks only for the DATA column, so getString(0) reads it.
		Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		return path;
	}
}
