/*
 * Holds a crop rectangle and the image bounds it must stay inside, both in image pixels. Drawing
 * and hit testing map the rectangle through the caller's matrix each time. getCropRect truncates
 * it to whole pixels for cropping.
 */
package com.landavik.jdrivercoach.view.photo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 一个裁剪框。坐标都是图片上的像素，画的时候再按ImageView的矩阵换算到屏幕。
 */
public class HighlightView {
	private RectF mImageRect;
	private RectF mCropRect;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HighlightView(RectF imageRect, RectF cropRect) {
		mImageRect = imageRect;
		mCropRect = cropRect;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		mPaint.setColor(Color.parseColor("#F19228"));
	}

	public Rect getCropRect() {
		return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right,
				(int) mCropRect.bottom);
	}

	void draw(Canvas canvas, Matrix matrix) {
		RectF r = new RectF();
		matrix.mapRect(r, mCropRect);
		canvas.drawRect(r, mPaint);
	}

	boolean contains(Matrix matrix, float x, float y) {
		RectF r = new RectF();
		matrix.mapRect(r, mCropRect);
		return r.contains(x, y);
	}

	// 移动裁剪框，不超出图片
	void moveBy(float dx, float dy) {
		// Clamps dx so the frame stays inside the image. With image left 0, crop left 10, image
		// right 100 and crop right 50, the allowed range is -10..50, so -30 becomes -10 and 80
		// becomes 50.
		dx = Math.max(mImageRect.left - mCropRect.left, Math.min(dx, mImageRect.right - mCropRect.right));
		dy = Math.max(mImageRect.top - mCropRect.top, Math.min(dy, mImageRect.bottom - mCropRect.bottom));
		mCropRect.offset(dx, dy);
	}
}
