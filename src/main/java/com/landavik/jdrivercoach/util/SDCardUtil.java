/*
 * Reports whether external storage is mounted and so usable.
 */
package com.landavik.jdrivercoach.util;

import android.os.Environment;

public class SDCardUtil {

	// SD卡是否可用
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
