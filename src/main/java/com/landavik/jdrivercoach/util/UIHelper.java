/*
 * Builds timestamped jpg names and camera or gallery intents; the two folder constants choose
 * between external storage and the app data area.
 */
package com.landavik.jdrivercoach.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 头像拍照、选图用到的目录和Intent。
 */
public class UIHelper {
	// 有SD卡时照片存放的目录
	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(),
			"DCIM/Camera");
	// 没有SD卡时照片存放的目录
	public static final File PHOTO_DIR_NO_CARD = new File(Environment.getDataDirectory(),
			"data/com.landavik.jdrivercoach/photo");

	public static String getPhotoFileName() {
		// The name changes once per second, so two calls in the same second return the same name.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
		return format.format(new Date()) + ".jpg";
	}

	// 拍照，照片写入f
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera app writes the full image to this file instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	// 从图库选图，选中图片的uri在返回的Intent里，用不到f
	public static Intent getPhotoPickIntent(File f) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Accepts any image MIME type.
		intent.setType("image/*");
		return intent;
	}
}
