/*
 * Decodes an image file and scales it down to a target width.
 */
package com.landavik.jdrivercoach.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

	/**
	 * 按宽度width解码图片文件，宽的图片缩小到width宽。解不出或内存不够时返回null。
	 */
	public static Bitmap parseBitmap(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, and an outWidth of 0 or less means the file cannot
		// be decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		// The ratio uses integer division: 3000 wide at width 720 gives 4, so the image decodes at
		// 750 wide and is then scaled to 720.
		options.inSampleSize = Math.max(1, options.outWidth / width);
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null || bitmap.getWidth() <= width) {
				return bitmap;
			}
			// Keeps the aspect ratio with truncating int math: 750x500 at width 720 gives height
			// 480.
			int height = bitmap.getHeight() * width / bitmap.getWidth();
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			bitmap.recycle();
			return scaled;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
