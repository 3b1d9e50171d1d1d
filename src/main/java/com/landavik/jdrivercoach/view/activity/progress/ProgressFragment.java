/*
 * Shows one subject's training progress and its coach reviews. Position 0 reads the first set of
 * plan values and requests reviews labelled "科二", and position 1 reads the second set and requests
 * "科三". Once the view exists, initData fires a plan request and a review request of 10 per page.
 * The plan callback writes fixed indices of the parsed list into the labels and progress widgets.
 * The review callback sets the page count on the first page and appends later pages to the list
 * behind coachReviewAdapter, and both positions share the same view fields and adapter field.
 */
package com.landavik.jdrivercoach.view.activity.progress;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.CoachReview;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.NumberProgressBar;
import com.landavik.jdrivercoach.view.TasksCompletedView;

import java.util.ArrayList;

/**
 * The argument constructor is suppressed-lint. It also keeps position and xid in the arguments,
 * which a fragment recreated by the system through the empty constructor reads back.
 */
@SuppressLint("ValidFragment")
public class ProgressFragment extends Fragment implements View.OnClickListener{

	private static final int LOAD_DATA_FINISH = 101;
	public static final String ARG = "arg";
	public static final String XID = "xid";
	private int xid;
	private TextView useTxt;
	private TextView hasTxt;
	TextView pTxt;
	private TextView useTimeTxt;
	private TextView hasTimeTxt;
	private CoachReviewAdapter coachReviewAdapter;
	private int position;
	TasksCompletedView mTasksView1;
	private CustomListView listView;
	private NumberProgressBar subjectProgress;
	private int pageCurrent1 = 1; //当前页
	private int pageCount1; //页码总数
	private int pageCurrent2 = 1; //当前页
	private int pageCount2; //页码总数
	private ArrayList<CoachReview> coachReviewList2;
	private ArrayList<CoachReview> coachReviewList3;

	public ProgressFragment() {
		
	}
	
	/**
	 * Stores the values both in fields and in the argument bundle, so onCreate finds them again
	 * after the system recreates the fragment.
	 */
	public ProgressFragment(int position,int xid) {
		this.position = position;
		this.xid = xid;
		Bundle args = new Bundle();
		args.putInt(ARG, position);
		args.putInt(XID, xid);
		setArguments(args);
	}
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments override the fields. A fragment made through the empty constructor with no
		// arguments keeps position 0 and xid 0, so it loads the 科二 page.
		if (getArguments() != null) {
			position = getArguments().getInt(ARG);
			xid = getArguments().getInt(XID);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the ViewPager adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_progress, container,
				false);
		subjectProgress = (NumberProgressBar)view.findViewById(R.id.numberbar1);
		useTxt = (TextView)view.findViewById(R.id.subject_use_txt);
		hasTxt = (TextView)view.findViewById(R.id.subject_has_txt);
		mTasksView1 = (TasksCompletedView)view.findViewById(R.id.tasks_view1);
		pTxt = (TextView) view.findViewById(R.id.progress_ptxt);
		useTimeTxt = (TextView)view.findViewById(R.id.subject_usetime_txt);
		hasTimeTxt = (TextView)view.findViewById(R.id.subject_hastime_txt);
		listView = (CustomListView)view.findViewById(R.id.list);
		
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The requests start only after onCreateView has found every view, so their callbacks can
		// write to those fields.
		initView();
		initData();
	}


	private void initData() {
		// Both lists are rebuilt each time the view is created, but a fragment fills only the one
		// that matches its position.
		coachReviewList2 = new ArrayList<CoachReview>();
		coachReviewList3 = new ArrayList<CoachReview>();
		switch (position) {
		case 0:
			//科二的list
			Mine mine = (Mine)App.get("mine");
			// Both positions send the same getPlan request; only the callback differs, and it
			// picks which indices to read. The review query on the next line asks for 10 reviews
			// on page pageCurrent1, answered in reviewListCallBack.
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getPlan(xid), progressCallBack2);
			//请求评论
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryCoachReviewList(xid, 10, pageCurrent1, "科二"), reviewListCallBack);
			break;
		case 1:
			Mine mine2 = (Mine)App.get("mine");
			// Same pair of requests for the second page, with page pageCurrent2, the "科三" label
			// and the second set of callbacks.
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getPlan(xid), progressCallBack3);
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryCoachReviewList(xid, 10, pageCurrent2, "科三"), reviewListCallBack2);
			break;

		default:
			break;
		}
	}
	
	
	

	private void initView() {
		
	}
	
	/**
	 * Reads indices 0, 2, 4 and 6 of the plan list, with index 8 choosing which ratio drives the
	 * bar. A non-empty list needs at least nine entries, or get(8) throws.
	 */
	private NetWorkCallBack<BaseResult> progressCallBack2 = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			ArrayList<Integer> planList = JsonUtils.parsePlan(json);
			// An empty plan list leaves every label and widget as it was.
			if(planList.size()!=0){
				useTxt.setText(""+String.valueOf(planList.get(0)));
				// Remaining = total − used, clamped at zero. Used 7 of 20 shows 13, and used 25 of
				// 20 shows 0.
				int has = planList.get(2)-planList.get(0);
				if(has<0){
					has = 0;
				}
				hasTxt.setText(has+"");
				useTimeTxt.setText(String.valueOf(planList.get(4))+"分钟");
				hasTimeTxt.setText(String.valueOf(planList.get(6))+"分钟");
				int usedCount = planList.get(0);
				int totalCount = planList.get(2);
				// Float division, so 7 of 20 gives 0.35, shown as 35%. A total of 0 gives 0%.
				float countRatio = totalCount == 0 ? 0 : (float)usedCount/totalCount;
				
				int usedTime = planList.get(4);
				int totalTime = planList.get(6);
				float timeRatio = totalTime == 0 ? 0 : (float)usedTime/totalTime;
				
				
				// When index 8 is 0, the bar shows the count ratio; otherwise it shows the time
				// ratio. The ring and the percent text show the count ratio in both branches.
				// Example: 7 of 20 lessons, 30 of 120 minutes and flag 1 give a bar of 25 and a
				// ring and text of 35%.
				if(planList.get(8)==0){
					subjectProgress.setProgress((int)(countRatio*100));
					mTasksView1.setmTotalProgress(100);
					mTasksView1.setProgress((int)(countRatio*100));
					pTxt.setText((int)(countRatio*100)+"%");
				}else{
					subjectProgress.setProgress((int)(timeRatio*100));
					mTasksView1.setmTotalProgress(100);
					mTasksView1.setProgress((int)(countRatio*100));
					pTxt.setText((int)(countRatio*100)+"%");
				}
			}
			
		}
	};
	
	
	/**
	 * Mirrors progressCallBack2 shifted by one: indices 1, 3, 5 and 7, with the same index 8 as
	 * the flag.
	 */
	private NetWorkCallBack<BaseResult> progressCallBack3 = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			ArrayList<Integer> planList = JsonUtils.parsePlan(json);
			if(planList.size()!=0){
				useTxt.setText(""+String.valueOf(planList.get(1)));
				int has = planList.get(3)-planList.get(1);
				if(has<0){
					has = 0;
				}
				hasTxt.setText(has+"");
				useTimeTxt.setText(String.valueOf(planList.get(5))+"分钟");
				hasTimeTxt.setText(String.valueOf(planList.get(7))+"分钟");
				int usedCount = planList.get(1);
				int totalCount = planList.get(3);
				float countRatio = totalCount == 0 ? 0 : (float)usedCount/totalCount;
				
				int usedTime = planList.get(5);
				int totalTime = planList.get(7);
				float timeRatio = totalTime == 0 ? 0 : (float)usedTime/totalTime;
				
				if(planList.get(8)==0){
					subjectProgress.setProgress((int)(countRatio*100));
					mTasksView1.setmTotalProgress(100);
					mTasksView1.setProgress((int)(countRatio*100));
					pTxt.setText((int)(countRatio*100)+"%");
				}else{
					subjectProgress.setProgress((int)(timeRatio*100));
					mTasksView1.setmTotalProgress(100);
					mTasksView1.setProgress((int)(countRatio*100));
					pTxt.setText((int)(countRatio*100)+"%");
				}
			}
			
		}
	};

	/*评论回调 -科二*/
		private NetWorkCallBack<BaseResult> reviewListCallBack = new NetWorkCallBack<BaseResult>() {

			@Override
			public void onComplete(String json) {
					paging(json);
			}
		};
	/*评论回调- 科三*/
		private NetWorkCallBack<BaseResult> reviewListCallBack2 = new NetWorkCallBack<BaseResult>() {

			@Override
			public void onComplete(String json) {
					paging2(json);
			}
		};

	@Override
	public void onClick(View v) {
	}
	
	
	/**
	 * Each callback either starts the list or appends a page, depending on whether pageCurrent1 is
	 * still 1.
	 */
	private void paging(String json){
		// 第一页：初始化数据
				if (pageCurrent1 == 1) {

					// 评价总数
					int total = JsonUtils.parseCount(json);
					// 设置	页码
					if (total % 10 == 0) {
						// Page count is the ceiling of total/10. A total of 30 gives 3, a total of
						// 25 goes to the else branch and gives 2 + 1 = 3, and a total of 0 gives
						// 0.
						pageCount1 = total / 10;
					} else {
						pageCount1 = total / 10 + 1;
					}
					ArrayList<CoachReview> firstList = JsonUtils.parseCoachReviewList(json);
					// 添加到数据源
					coachReviewList2.addAll(firstList);
					// The adapter exists only after this first page, and the append branch relies
					// on it being set.
					initListView();
				} else {// 加载更多
					ArrayList<CoachReview> otherList = JsonUtils.parseCoachReviewList(json);
					coachReviewList2.addAll(otherList);
					// 添加评论更新UI
					coachReviewAdapter.notifyDataSetChanged();
					// 分页加载完毕
					if (pageCurrent1 >= pageCount1) {
						// Once the current page reaches the page count, the list stops offering
						// more pages.
						listView.setCanLoadMore(false);
					}
					// Ends the list's loading state whether or not more pages remain.
					listView.onLoadMoreComplete();
				}
	}
	
	
	/**
	 * The adapter shares coachReviewList2 by reference, which is why addAll followed by
	 * notifyDataSetChanged refreshes the rows.
	 */
	private void initListView() {
		coachReviewAdapter = new CoachReviewAdapter(getActivity(), coachReviewList2);
		listView.setAdapter(coachReviewAdapter);
	}
	
	/**
	 * Same paging as paging(), driven by pageCurrent2 and pageCount2 and filling coachReviewList3.
	 */
	private void paging2(String json){
		// 第一页：初始化数据
		if (pageCurrent2 == 1) {

			// 评价总数
			int total = JsonUtils.parseCount(json);
			// 设置	页码
			if (total % 10 == 0) {
				pageCount2 = total / 10;
			} else {
				pageCount2 = total / 10 + 1;
			}
			ArrayList<CoachReview> firstList = JsonUtils.parseCoachReviewList(json);
			// 添加到数据源
			coachReviewList3.addAll(firstList);
			initListView2();
		} else {// 加载更多
			ArrayList<CoachReview> otherList = JsonUtils.parseCoachReviewList(json);
			coachReviewList3.addAll(otherList);
			// 添加评论更新UI
			coachReviewAdapter.notifyDataSetChanged();
			// 分页加载完毕
			if (pageCurrent2 >= pageCount2) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}
	
	
	/**
	 * Assigns the shared coachReviewAdapter field. Position is fixed per instance, so only one of
	 * initListView and initListView2 runs in a fragment.
	 */
	private void initListView2() {
		coachReviewAdapter = new CoachReviewAdapter(getActivity(), coachReviewList3);
		listView.setAdapter(coachReviewAdapter);
	}
}
