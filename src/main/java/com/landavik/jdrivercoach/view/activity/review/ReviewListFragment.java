/*
 * Shows one coach's reviews in a CustomListView, ten per page, filtered by the position given to
 * the constructor. Positions 0 to 3 each have their own list, page counter, page count, callback,
 * paging method and adapter setup: 0 uses reviewList, 1 goodreviewList, 2 centerreviewList and 3
 * badreviewList, and the position is also sent as the last query argument. onViewCreated sets up
 * the list and then requests page 1; each response goes through the matching paging method, which
 * works out the page count and attaches the adapter on page 1 and appends rows on later pages.
 * Load-more runs loadData on a worker thread, and mHandler removes the footer once no pages
 * remain.
 */
package com.landavik.jdrivercoach.view.activity.review;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Review;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;

import java.util.ArrayList;

/**
 * The lint check on fragment constructors is silenced because the class has only a constructor
 * with arguments, which is how position and coachid are supplied.
 */
@SuppressLint("ValidFragment")
public class ReviewListFragment extends Fragment {

	private CustomListView listView;
	private ReviewAdapter reviewAdapter;
	private ArrayList<Review> reviewList;
	private ArrayList<Review> badreviewList;
	private ArrayList<Review> centerreviewList;
	private ArrayList<Review> goodreviewList;
	/**
	 * position picks which of the four lists this fragment shows and is the filter value sent with
	 * each request; coachid selects whose reviews are fetched.
	 */
	private int position;
	private int coachid;
	public static final String ARG = "arg";
	private  static final int LOAD_DATA_FINISH = 101;
	/**
	 * Each pageCurrentN is the last requested page for its list and starts at 1; each pageCountN
	 * stays 0 until the first response for that list has been parsed.
	 */
	private int pageCurrent1 = 1;
	private int pageCount1;
	private int pageCurrent2 = 1;
	private int pageCount2;
	private int pageCurrent3 = 1;
	private int pageCount3;
	private int pageCurrent4 = 1;
	private int pageCount4;
	

	

	/**
	 * All four lists are recreated and the pages start again at 1, so earlier rows are dropped, but
	 * only the list for this fragment's position is requested.
	 */
	@SuppressLint("ValidFragment")
	private void initData() {
		pageCurrent1 = pageCurrent2 = pageCurrent3 = pageCurrent4 = 1;
		reviewList=new ArrayList<Review>();
		goodreviewList=new ArrayList<Review>();
		centerreviewList=new ArrayList<Review>();
		badreviewList=new ArrayList<Review>();
		// Positions outside 0 to 3 fall to default and send no request, so the list stays empty.
		switch (position) {
		case 0:
			new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid,10, pageCurrent1,0), reviewListCallBack);
			break;
		case 1:
			new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid, 10, pageCurrent2,1), reviewListCallBack2);
			break;
		case 2:
			new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid, 10, pageCurrent3,2), reviewListCallBack3);
			break;
		case 3:
			new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid, 10, pageCurrent4,3), reviewListCallBack4);
			break;
		default:
			break;
		}
		
		
	}
	private NetWorkCallBack<BaseResult> reviewListCallBack =new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(final String json) {
			paging(json);
		}
	};
	private void paging(String json) {
		if(pageCurrent1 == 1){
			int total = JsonUtils.parseCount(json);
			// The page count is set only while the fragment is attached; otherwise pageCount1
			// keeps its old value, 0 on a first load, so a later load-more finds no further pages.
			if(getActivity() != null){
				// Ceiling division by the page size of 10: a total of 35 gives 3 + 1 = 4 pages,
				// while 30 gives 3.
				if(total % 10 == 0){
				pageCount1 = total / 10;
			}else{
				pageCount1 = total / 10 + 1;
			}
			}
			ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
			reviewList.addAll(firstList);
			initListView();
		}else{
			ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
			reviewList.addAll(otherList);
			// Later pages reuse the adapter made in initListView, which holds reviewList, so
			// notifying it shows the appended rows.
			reviewAdapter.notifyDataSetChanged();
			// After the last page, load-more is turned off so the list stops asking for more.
			if(pageCurrent1 >= pageCount1){
				listView.setCanLoadMore(false);   
			}
			listView.onLoadMoreComplete();
		}
	}
	private void initListView() {
		// The adapter needs the activity as its context, so nothing is attached while the fragment
		// is detached.
		if(getActivity() != null){
			reviewAdapter = new ReviewAdapter(getActivity(),reviewList);
			listView.setAdapter(reviewAdapter);
		}
		
	}
	/**
	 * Same steps as paging, for position 1, using pageCurrent2, pageCount2 and goodreviewList.
	 */
	private void paging2(String json) {
	if(pageCurrent2 == 1){
		int total = JsonUtils.parseCount(json);
		if(getActivity() != null){
			if(total % 10 == 0){
			pageCount2 = total / 10;
		}else{
			pageCount2 = total / 10 + 1;
		}
		}
		ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
		goodreviewList.addAll(firstList);
		initListView2();
	}else{
		ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
		goodreviewList.addAll(otherList);
		reviewAdapter.notifyDataSetChanged();
		if(pageCurrent2 >= pageCount2){
			listView.setCanLoadMore(false);
		}
		listView.onLoadMoreComplete();
	}
}
private void initListView2() {
	if(getActivity() != null){
        reviewAdapter = new ReviewAdapter(getActivity(),goodreviewList);
		listView.setAdapter(reviewAdapter);
	}
}
	/**
	 * Same steps as paging, for position 2, using pageCurrent3, pageCount3 and centerreviewList.
	 */
	private void paging3(String json) {
	if(pageCurrent3 == 1){
		int total = JsonUtils.parseCount(json);
		if(getActivity() != null){
			if(total % 10 == 0){
			pageCount3 = total / 10;
		}else{
			pageCount3 = total / 10 + 1;
		}
		}
		ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
		centerreviewList.addAll(firstList);
		initListView3();
	}else{
		ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
		centerreviewList.addAll(otherList);
		reviewAdapter.notifyDataSetChanged();
		if(pageCurrent3 >= pageCount3){
			listView.setCanLoadMore(false);
		}
		listView.onLoadMoreComplete();
	}
}
private void initListView3() {
	if(getActivity() != null){
      reviewAdapter = new ReviewAdapter(getActivity(),centerreviewList);
	listView.setAdapter(reviewAdapter);
	}
}
	/**
	 * Same steps as paging, for position 3, using pageCurrent4, pageCount4 and badreviewList.
	 */
	private void paging4(String json) {
	if(pageCurrent4 == 1){
		int total = JsonUtils.parseCount(json);
		if(getActivity() != null){
			if(total % 10 == 0){
			pageCount4 = total / 10;
		}else{
			pageCount4 = total / 10 + 1;
		}
		}
		ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
		badreviewList.addAll(firstList);
		initListView4();
	}else{
		ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
		badreviewList.addAll(otherList);
		reviewAdapter.notifyDataSetChanged();
		if(pageCurrent4 >= pageCount4){
			listView.setCanLoadMore(false);
		}
		listView.onLoadMoreComplete();
	}
}
private void initListView4() {
	if(getActivity() != null){
    reviewAdapter = new ReviewAdapter(getActivity(),badreviewList);
	listView.setAdapter(reviewAdapter);
	}
}
	/**
	 * Callbacks 2 to 4 route responses for positions 1 to 3 to their own paging method, so each
	 * list's counters advance on their own.
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack2 =new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(final String json) {
			paging2(json);
		}
	};
	private NetWorkCallBack<BaseResult> reviewListCallBack3 =new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(final String json) {
			paging3(json);
		}
	};
	private NetWorkCallBack<BaseResult> reviewListCallBack4 =new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(final String json) {
			paging4(json);
		}
	};
	/**
	 * Row clicks are accepted but do nothing.
	 */
	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	
	};

	public ReviewListFragment(int position,int coachid){
		this.position = position;
		this.coachid=coachid;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_review, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView has to run before initData, because the response handlers use listView to
		// attach the adapter and end loading.
		initView();
		initData();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	private void initView() {
		listView=(CustomListView)getView().findViewById(R.id.list);
		listView.onRefreshComplete();
		// Pull-to-refresh is off; only load-more, routed to loadData(1), can fetch more rows.
		listView.setCanRefresh(false);
		listView.setOnItemClickListener(onItemClick);
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
		
	}
	
	
	
	/**
	 * Type 0 reloads the current position from page 1; type 1 asks for the next page of the list
	 * chosen by position. Counters are raised before the check, so with pageCount2 = 2 the first
	 * load-more asks for page 2 and the next finds 3 > 2 and sends LOAD_DATA_FINISH. Other types
	 * do nothing.
	 */
	public void loadData(final int type){
		new Thread(){
			public void run() {
				switch (type) {
				case 0:
					pageCurrent1 =1;
					initData();
					break;
				case 1:
					switch (position) {
					case 0:
						pageCurrent1++;
						if(pageCurrent1 <= pageCount1){
							new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid, 10, pageCurrent1,0), reviewListCallBack);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 1:
						pageCurrent2++;
						if(pageCurrent2 <= pageCount2){
							new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid, 10, pageCurrent2,1), reviewListCallBack2);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 2:
						pageCurrent3++;
						if(pageCurrent3 <= pageCount3){
							new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid, 10, pageCurrent3,2), reviewListCallBack3);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 3:
						pageCurrent4++;
						if(pageCurrent4 <= pageCount4){
							new NetWorkUtils().getInstance().work((new NetInterface()).getInstance().queryReviewList(coachid, 10, pageCurrent4,3), reviewListCallBack4);
						}else{
							Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					default:
						break;
					}
					
					break;

				default:
					break;
				}
			}
		}.start();
	}
	/**
	 * This Handler is bound to the looper of the thread that constructs the fragment, which lets
	 * loadData's worker thread hand the footer removal back to that thread.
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

}
