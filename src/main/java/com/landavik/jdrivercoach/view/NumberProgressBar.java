/*
 * Draws a horizontal progress line with the percentage text sitting just after the filled part.
 * setProgress clamps its value to 0..100 and invalidates. onDraw splits the width into a filled
 * segment, the text with a gap on each side, and an unfilled segment that reaches the right
 * padding. All sizes scale with screen density.
 */
package com.landavik.jdrivercoach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，进度后面跟着百分比数字（0到100）。
 */
public class NumberProgressBar extends View {
	private int mProgress;
	private Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDensity;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mReachedPaint.setColor(Color.parseColor("#F19228"));
		mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
		mTextPaint.setColor(Color.parseColor("#F19228"));
		mTextPaint.setTextSize(12 * mDensity);
	}

	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec, and height asks for 20dp unless the spec forces another
		// value.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (20 * mDensity), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = mProgress + "%";
		float textWidth = mTextPaint.measureText(text);
		float gap = 4 * mDensity;
		// The text and both gaps are taken out of the bar width, so at 100 the text ends at the
		// right padding; e.g. width 300, no padding, density 1 and text 30 wide give 300 - 30 - 8
		// = 262.
		float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - gap * 2;
		float centerY = getHeight() / 2f;
		float barHeight = 2 * mDensity;
		float reachedEnd = getPaddingLeft() + barWidth * mProgress / 100f;

		canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd,
				centerY + barHeight / 2, mReachedPaint);
		float textStart = reachedEnd + gap;
		// Offsetting the baseline by half of ascent plus descent centres the glyphs vertically on
		// the line.
		canvas.drawText(text, textStart,
				centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
		float unreachedStart = textStart + textWidth + gap;
		canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(),
				centerY + barHeight / 2, mUnreachedPaint);
	}
}
