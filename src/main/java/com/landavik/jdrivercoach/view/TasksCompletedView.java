/*
 * Draws a ring progress indicator: a full base ring, an arc over it from the top for the completed
 * share, and the percentage centred inside. Both setters only store their value and invalidate.
 * onDraw recomputes the percent on every draw, so the setters may be called in any order. The
 * default size is a 100dp square.
 */
package com.landavik.jdrivercoach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 mProgress / mTotalProgress 画出完成的弧，中间写百分比。
 */
public class TasksCompletedView extends View {
	private int mTotalProgress = 100;
	private int mProgress;
	private Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDensity;
	private RectF mOval = new RectF();

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(8 * mDensity);
		mRingPaint.setColor(Color.parseColor("#DDDDDD"));
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(8 * mDensity);
		mArcPaint.setColor(Color.parseColor("#F19228"));
		mTextPaint.setColor(Color.parseColor("#F19228"));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(20 * mDensity);
	}

	public void setmTotalProgress(int totalProgress) {
		mTotalProgress = totalProgress;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (100 * mDensity);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius keeps one full stroke width inside the smaller half-side, so the 8dp stroke,
		// which straddles the circle, stays inside the view.
		float radius = Math.min(cx, cy) - mRingPaint.getStrokeWidth();
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawCircle(cx, cy, radius, mRingPaint);
		// The percent is an integer and truncates: 7 of 9 gives 700 / 9 = 77. A total of zero or
		// less draws no arc and shows 0%.
		int percent = mTotalProgress > 0 ? mProgress * 100 / mTotalProgress : 0;
		// -90 degrees is the top; 77 percent sweeps 277.2 degrees clockwise.
		canvas.drawArc(mOval, -90, 360f * percent / 100, false, mArcPaint);
		canvas.drawText(percent + "%", cx,
				cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
	}
}
