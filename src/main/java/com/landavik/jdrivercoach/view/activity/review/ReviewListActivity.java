/*
 * Shows the signed-in user's own reviews in a CustomListView, ten per page. onStart reads a Mine
 * object from the launching intent; without one it sends the user to LoginActivity, otherwise it
 * requests page 1 and sets up the list. The network callback hands each response to paging, which
 * works out the page count and attaches the adapter on page 1 and appends rows on later pages.
 * Load-more calls loadData on a worker thread, which either requests the next page or, past the
 * last page, posts to mHandler so the footer is removed on the UI thread.
 */
package com.landavik.jdrivercoach.view.activity.review;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.Review;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;

import java.util.ArrayList;

public class ReviewListActivity extends BaseActivity implements View.OnClickListener  {

	private CustomListView listView;
	private ReviewAdapter reviewAdapter;
	private ArrayList<Review> reviewList;
	private Mine mine;
	public static final String ARG = "arg";
	private  static final int LOAD_DATA_FINISH = 101;
	/**
	 * pageCurrent1 is the last requested page and starts at 1; pageCount1 stays 0 until the first
	 * response has been parsed.
	 */
	private int pageCurrent1 = 1;
	private int pageCount1;
	

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_detail_list);
	}
	@Override
	protected void onStart() {
		super.onStart();
		 // This runs on every start, not only on creation, so coming back to the screen reloads
		 // page 1 into a new list.
		 mine=(Mine)getIntent().getSerializableExtra("mine");
		 if(mine==null){
			 Toast.makeText(ReviewListActivity.this, "您还未登录，请先登陆", Toast.LENGTH_LONG).show();	
			 Intent intent = new Intent(this,LoginActivity.class);
			 startActivity(intent);
		 }else{
		 initData();
		 findView();
		 }
	}
	private void initData() {
		reviewList=new ArrayList<Review>();
		pageCurrent1 = 1;
		// Results arrive in reviewListCallBack, which passes them to paging while pageCurrent1 is
		// 1, so they take the first-page branch.
		new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(mine.getUid(),10, pageCurrent1,0), reviewListCallBack);
		
	}
	private void findView() {
		getTitleBar().setTitle("我的评价");
		listView=(CustomListView)findViewById(R.id.list);
		listView.onRefreshComplete();
		// Only load-more is enabled, once the first page is in; pull-to-refresh is switched off.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Only type 1 does anything. The page counter is raised before the check, so with pageCount1 =
	 * 3 the first two calls ask for pages 2 and 3, and the next finds 4 > 3 and sends
	 * LOAD_DATA_FINISH.
	 */
	public void loadData(final int type){
		new Thread(){
			public void run() {
				switch (type) {
				case 1:
						pageCurrent1++;
						if(pageCurrent1 <= pageCount1){
							new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(mine.getUid(), 10, pageCurrent1,0), reviewListCallBack);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
					break;

				default:
					break;
				}
			}
		}.start();
	}
	/**
	 * As a field, this Handler is bound to the looper of the thread that constructs the activity,
	 * which lets loadData's worker thread hand the footer change back to that thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			}
		};
	};
	private NetWorkCallBack<BaseResult> reviewListCallBack =new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(final String json) {
			paging(json);
		}
	};
	private void paging(String json) {
		if(pageCurrent1 == 1){
			int total = JsonUtils.parseCount(json);
				// Ceiling division by the page size of 10: a total of 25 gives 2 + 1 = 3 pages, 20
				// gives 2, and 0 gives 0.
				if(total % 10 == 0){
				pageCount1 = total / 10;
			}else{
				pageCount1 = total / 10 + 1;
			}
			ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
			reviewList.addAll(firstList);
			initListView();
		}else{
			ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
			reviewList.addAll(otherList);
			reviewAdapter.notifyDataSetChanged();
			// Once the last page has been appended, load-more is turned off so no further request
			// is made.
			if(pageCurrent1 >= pageCount1){
				listView.setCanLoadMore(false);   
			}
			listView.onLoadMoreComplete();
		}
	}
	private void initListView() {
			reviewAdapter = new ReviewAdapter(this,reviewList);
			listView.setAdapter(reviewAdapter);
			listView.setCanLoadMore(true);
		
	}
	
	@Override
	public void onClick(View arg0) {
	}
}
