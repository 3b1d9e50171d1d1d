/*
 * An ImageView that draws HighlightView crop frames over its image and lets the user drag one
 * while in the highlight state. Frames hold image-pixel coordinates. The draw matrix maps them to
 * view coordinates for drawing and hit testing, and its inverse maps finger movement back. Touches
 * are handled here only when an EditImage is set, it is not saving, and the state is
 * STATE_HIGHLIGHT; all other touches go to ImageView.
 */
package com.landavik.jdrivercoach.view.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.landavik.jdrivercoach.util.photo.EditImage;

import java.util.ArrayList;

/**
 * 显示头像并画出裁剪框，裁剪状态下可以拖动裁剪框。
 */
public class CropImageView extends ImageView {
	// 裁剪状态，只有这个状态可以拖动裁剪框
	public static final int STATE_HIGHLIGHT = 0;
	public ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();
	private EditImage mEditImage;
	/**
	 * Starts at 0, which equals STATE_HIGHLIGHT, so dragging works until setState sets a different
	 * value.
	 */
	private int mState;
	private HighlightView mMotionHighlight;
	private float mLastX, mLastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditImage(EditImage editImage) {
		mEditImage = editImage;
	}

	public void setState(int state) {
		mState = state;
	}

	public void hideHighlightView() {
		mHighlightViews.clear();
		invalidate();
	}

	// 图片像素到本控件坐标的矩阵
	private Matrix getDrawMatrix() {
		Matrix matrix = new Matrix(getImageMatrix());
		// The image matrix does not include padding, while ImageView draws the image shifted by
		// it, so the shift is added here to match where the image appears.
		matrix.postTranslate(getPaddingLeft(), getPaddingTop());
		return matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = getDrawMatrix();
		for (HighlightView hv : mHighlightViews) {
			hv.draw(canvas, matrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mEditImage == null || mEditImage.mSaving || mState != STATE_HIGHLIGHT) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Matrix matrix = getDrawMatrix();
			for (HighlightView hv : mHighlightViews) {
				// The first frame containing the touch is chosen, and consuming DOWN is what lets
				// the following MOVE events arrive here.
				if (hv.contains(matrix, event.getX(), event.getY())) {
					mMotionHighlight = hv;
					mLastX = event.getX();
					mLastY = event.getY();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMotionHighlight != null) {
				// 屏幕上的位移换算成图片上的位移
				Matrix inverse = new Matrix();
				getDrawMatrix().invert(inverse);
				// Each delta is measured from the previous event rather than from DOWN, so every
				// move applies only new displacement; at scale 2, a 10-pixel finger move becomes 5
				// image pixels.
				float[] d = { event.getX() - mLastX, event.getY() - mLastY };
				inverse.mapVectors(d);
				mMotionHighlight.moveBy(d[0], d[1]);
				mLastX = event.getX();
				mLastY = event.getY();
				invalidate();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMotionHighlight = null;
			break;
		}
		return super.onTouchEvent(event);
	}
}
