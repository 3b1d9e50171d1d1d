// Stand-in for the horizontal list library's HorizontalListView: lays its adapter's views out in
// a row and scrolls them sideways by dragging.
package com.liu.hz.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * Builds one child per adapter item on every data change, passing no view to reuse, lays the
 * children out in a row and scrolls once a drag passes the touch slop. `setSelectionFromLeft`'s
 * target is applied once, at the next layout. Every scroll is clamped between zero and the content
 * width minus the view's width.
 */
public class HorizontalListView extends HorizontalAdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private int mContentWidth;
	private int mSelectionPosition = -1;
	private int mSelectionLeft;
	private float mDownX, mLastX;
	private int mTouchSlop;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillViews();
	}

	private void fillViews() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			final View child = mAdapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(child, position, mAdapter.getItemId(position));
				}
			});
			addView(child);
		}
	}

	// Scrolls so that the item at position starts left pixels from the list's left edge.
	public void setSelectionFromLeft(int position, int left) {
		mSelectionPosition = position;
		mSelectionLeft = left;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(
				resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		mContentWidth = left + getPaddingRight();
		int x = getScrollX();
		if (mSelectionPosition >= 0 && mSelectionPosition < getChildCount()) {
			x = getChildAt(mSelectionPosition).getLeft() - mSelectionLeft;
		}
		mSelectionPosition = -1;
		scrollToClamped(x);
	}

	private void scrollToClamped(int x) {
		int max = Math.max(0, mContentWidth - getWidth());
		scrollTo(Math.max(0, Math.min(x, max)), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			return Math.abs(ev.getX() - mDownX) > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollToClamped(getScrollX() + (int) (mLastX - ev.getX()));
			mLastX = ev.getX();
			break;
		}
		return true;
	}
}
