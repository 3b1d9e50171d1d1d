/*
 * Crop and rotate helper over a CropImageView. crop puts one centered square HighlightView into
 * the view's list, cropAndSave cuts the bitmap to that box and clears the list, and cropCancel
 * clears the list without cutting.
 */
package com.landavik.jdrivercoach.util.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landavik.jdrivercoach.view.photo.CropImageView;
import com.landavik.jdrivercoach.view.photo.HighlightView;

/**
 * 头像编辑：裁剪和旋转。mSaving为true时裁剪框不能拖动。
 */
public class EditImage {
	public boolean mSaving;
	private CropImageView mImageView;

	public EditImage(Context context, CropImageView imageView, Bitmap bm) {
		mImageView = imageView;
	}

	// 在图片中间放一个正方形裁剪框
	public void crop(Bitmap bm) {
		int w = bm.getWidth();
		int h = bm.getHeight();
		// The side is 4/5 of the shorter edge: a 1000x800 image gives 640, a box from (180,80) to
		// (820,720).
		int size = Math.min(w, h) * 4 / 5;
		RectF cropRect = new RectF((w - size) / 2f, (h - size) / 2f, (w + size) / 2f,
				(h + size) / 2f);
		mImageView.mHighlightViews.clear();
		mImageView.mHighlightViews.add(new HighlightView(new RectF(0, 0, w, h), cropRect));
		mImageView.invalidate();
	}

	// 按裁剪框截出图片；没有裁剪框时原样返回
	public Bitmap cropAndSave(Bitmap bm) {
		if (mImageView.mHighlightViews.isEmpty()) {
			return bm;
		}
		Rect r = mImageView.mHighlightViews.get(0).getCropRect();
		mImageView.mHighlightViews.clear();
		// createBitmap throws if the rectangle reaches outside bm, and the list is already cleared
		// by then.
		return Bitmap.createBitmap(bm, r.left, r.top, r.width(), r.height());
	}

	public void cropCancel() {
		mImageView.mHighlightViews.clear();
		mImageView.invalidate();
	}

	public Bitmap rotate(Bitmap bm, float degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Filtering is on; at 90 or 270 degrees the width and height swap.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
