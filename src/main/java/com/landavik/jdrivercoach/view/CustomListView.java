/*
 * ListView with pull-to-refresh and scroll-to-end loading. dispatchTouchEvent follows a drag that
 * starts while the first row is visible and calls onRefresh once it passes about 60dp; onScroll
 * calls onLoadMore when the last row comes into view. Each sets a busy flag that blocks repeats
 * until the owner calls onRefreshComplete or onLoadMoreComplete, so one of those calls is needed
 * after every load.
 */
package com.landavik.jdrivercoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部始终占第0行，所以数据从position 1开始。
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private TextView mHeadText, mFootText;
	private LinearLayout mFootView;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadListener;
	private boolean mCanRefresh = true;
	private boolean mCanLoadMore = true;
	private boolean mRefreshing, mLoading;
	/**
	 * -1 means no drag is being tracked; ACTION_DOWN sets a real value only when the first row is
	 * visible.
	 */
	private float mStartY = -1;
	private int mPullDistance;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeadText = createText(context, "下拉刷新");
		mHeadText.setVisibility(GONE);
		addHeaderView(wrap(context, mHeadText));
		mFootText = createText(context, "加载更多");
		mFootView = wrap(context, mFootText);
		addFooterView(mFootView);
		// Threshold in pixels: at density 2.0 this is 120px.
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		setOnScrollListener(this);
	}

	private TextView createText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		return tv;
	}

	// 包一层，文字隐藏时这一行高度为0
	private LinearLayout wrap(Context context, TextView tv) {
		LinearLayout layout = new LinearLayout(context);
		layout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		// Only hides the text, so the footer row stays in the list with zero height.
		mFootText.setVisibility(canLoadMore ? VISIBLE : GONE);
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeadText.setText("下拉刷新");
		mHeadText.setVisibility(GONE);
	}

	public void onLoadMoreComplete() {
		mLoading = false;
		mFootText.setText("加载更多");
	}

	public void onLoadMoreCompleteAndRemoveFooter() {
		onLoadMoreComplete();
		mCanLoadMore = false;
		// Once removed, the footer is never added back by any method here.
		removeFooterView(mFootView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mCanRefresh && !mRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull that starts mid-list records -1, so later moves and the release are
				// ignored.
				mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mStartY >= 0) {
					// The header shows only while the finger is below its start point.
					mHeadText.setVisibility(ev.getY() > mStartY ? VISIBLE : GONE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only ACTION_UP past the threshold refreshes, and CANCEL always resets. With a
				// 120px threshold, a release 150px below the start refreshes, while 100px just
				// hides the header.
				if (ev.getAction() == MotionEvent.ACTION_UP && mStartY >= 0
						&& ev.getY() - mStartY > mPullDistance) {
					mRefreshing = true;
					mHeadText.setText("正在刷新");
					mHeadText.setVisibility(VISIBLE);
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
					}
				} else {
					mHeadText.setVisibility(GONE);
				}
				mStartY = -1;
				break;
			}
		}
		// The event always goes on to the list, so normal scrolling still works during a pull.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// 最后一项露出来时加载更多
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// There must be more rows than header plus footer, so an empty list never loads. A header,
		// 10 items and a footer make 12 rows, and loading fires when first plus visible reaches
		// 12.
		if (mCanLoadMore && !mLoading && mLoadListener != null && getAdapter() != null
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before the callback so the repeated onScroll calls of a fling do not fire it
			// again.
			mLoading = true;
			mFootText.setText("正在加载");
			mLoadListener.onLoadMore();
		}
	}
}
