/*
 * Shows a paged list of the orders whose ids arrive in the starting intent, and lets the user mark
 * all of them as class started or class ended at once. On each start, initData checks for a
 * logged-in Mine and asks for page one, then initView wires the list and the buttons. Every page
 * reply goes through orderListCallBack to paging: page one sets pageCount and builds the adapter,
 * and later pages are appended. The load-more listener calls loadData, which requests the next
 * page or, past the last one, tells mHandler to drop the list footer. The two buttons send every
 * loaded order id, and their callbacks set each order's state and rebind the list.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.Order;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.census.OrderAdapter;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;

import java.util.ArrayList;

/**
 * 指定排序的订单列表*
 */
public class NewOrderListActivity extends BaseActivity implements
		View.OnClickListener {
	private CustomListView listView;
	private ArrayList<Order> orderList;
	private OrderAdapter orderAdapter;
	/**
	 * Number of 10-order pages, set from the total count when page one arrives; it is 0 until
	 * then.
	 */
	private int pageCount;
	/**
	 * The 1-based page last requested; loadData(1) increments it before asking for the next page.
	 */
	private int pageCurrent = 1;
	private static final int LOAD_DATA_FINISH = 10;
	private Mine mine;
	private Button receiveBtn;
	private Button endBtn;
	private String booktime;
	/**
	 * Id string from the intent extra orderidlist, passed unchanged to every page query.
	 */
	private String orderid;
	/**
	 * Comma-terminated ids last sent by a button press.
	 */
	private String order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_list);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so coming back to this screen sends the first page request
		// again into a fresh orderList.
		initData();
		initView();
	}

	private void initData() {

		// The starting intent must carry extras; both values are read with getSerializable and
		// cast to String.
		booktime = (String) getIntent().getExtras().getSerializable("booktime");
		orderid = (String) getIntent().getExtras().getSerializable("orderidlist");
		booktime.split(",");
		mine = (Mine) App.get("mine");
		// Without a stored Mine, no request is sent, orderList is not reset, and the login screen
		// opens.
		if (mine == null) {
			toast("您还未登录，请先登陆");
			openActivity(LoginActivity.class);
		} else {
			orderList = new ArrayList<Order>();
			pageCurrent = 1;
			// Asks for page pageCurrent of orderid, 10 orders per page; the reply goes to
			// orderListCallBack.
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().queryOrderList(orderid, 10, pageCurrent),
					orderListCallBack);

		}

	}

	private NetWorkCallBack<BaseResult> orderListCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			paging(json);
		}
	};

	// 列表分页加载
	private void paging(String json) {
		// pageCurrent tells which reply this is: 1 is the first page, the only one whose count is
		// parsed.
		if (pageCurrent == 1) {
			int total = JsonUtils.parseCount(json);
			// Ceiling division by the page size 10: a total of 23 gives 2 + 1 = 3 pages, and a
			// total of 20 gives exactly 2.
			if (total % 10 == 0) {
				pageCount = total / 10;
			} else {
				pageCount = total / 10 + 1;
			}
			ArrayList<Order> firstList = JsonUtils.parseOrderHistory(json);
			orderList.addAll(firstList);
			// The adapter is only built here, so later pages need it to exist before
			// notifyDataSetChanged is called.
			initListView();
		} else {
			ArrayList<Order> otherList = JsonUtils.parseOrderHistory(json);
			orderList.addAll(otherList);
			orderAdapter.notifyDataSetChanged();
			// Load-more is turned off once the last page is in; with 3 pages, this happens when
			// page 3 arrives.
			if (pageCurrent >= pageCount) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	// 加载列表
	private void initListView() {
		for (int i = 0; i < orderList.size(); i++) {
			if (orderList.get(i).getState() >= 5) {

			}
		}

		// A new adapter over the shared orderList; load-more is enabled only now that page one is
		// shown.
		orderAdapter = new OrderAdapter(NewOrderListActivity.this, orderList);
		listView.setAdapter(orderAdapter);
		listView.setCanLoadMore(true);
	}

	private void initView() {
		getTitleBar().setTitle("订单列表");
		listView = (CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		// The next page is loaded only once the first one is in.
		listView.setCanLoadMore(false);
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Type 1 fetches the next page.
				loadData(1);// 更新数据
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Bundle bundle = new Bundle();
				// List positions are offset by one from orderList: position 1 opens
				// orderList.get(0). Only the order's numeric id is passed on.
				bundle.putInt("orderid", orderList.get(position - 1).getId());
				openActivity(NewOrderActivity.class, bundle);

			}
		});
		receiveBtn = (Button) findViewById(R.id.new_order_list_receive);
		receiveBtn.setOnClickListener(this);
		endBtn = (Button) findViewById(R.id.new_order_list_end);
		endBtn.setOnClickListener(this);
	}

	// 动态加载数据
	public void loadData(final int type) {
		new Thread() {
			@Override
			public void run() {
				// Type 0 restarts from page 1 through initData, and type 1 moves to the next page;
				// other values do nothing.
				switch (type) {
				case 0:
					pageCurrent = 1;
					initData();
					break;
				case 1:
					pageCurrent++;
					// With pageCount 3 and page 3 already loaded, the increment gives 4, so no
					// request is sent and the finish message goes to mHandler instead.
					if (pageCurrent <= pageCount) {
						new NetWorkUtils().getInstance()
								.work(new NetInterface().getInstance()
										.queryOrderList(orderid, 10, pageCurrent),
										orderListCallBack);
					} else {
						Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
						mHandler.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	/**
	 * Built by a field initializer while the activity is constructed, so its messages are handled
	 * on that thread, not on the loader thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				// Ends the load-more state and removes the list footer once every page has loaded.
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			}
		}
	};

	// 集体接单
	private NetWorkCallBack<BaseResult> classOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Code 1 sets every loaded order to state 5 and hides the receive button; code 2 means
			// class time has not come yet; other codes change nothing.
			int msg = JsonUtils.parseMsg(json);
			if (msg == 1) {
				toast("已上课");
				for (Order o : orderList) {
					o.setState(5);
				}
				// The list is rebound to a new adapter so that it shows the changed states.
				orderAdapter = new OrderAdapter(NewOrderListActivity.this,
						orderList);
				listView.setAdapter(orderAdapter);
				receiveBtn.setVisibility(View.GONE);
			} else if (msg == 2) {
				toast("还未到达上课时间");
			}
		}
	};
	// 集体下课
	private NetWorkCallBack<BaseResult> endOrderCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			// Only code 1 is handled: every loaded order gets state 6, and the end button is
			// hidden.
			int msg = JsonUtils.parseMsg(json);
			if (msg == 1) {
				toast("已下课");
				for (Order o : orderList) {
					o.setState(6);
				}
				orderAdapter = new OrderAdapter(NewOrderListActivity.this,
						orderList);
				listView.setAdapter(orderAdapter);
				endBtn.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_order_list_receive:
			// Ids are joined with a comma after each one, e.g. "3,7,". The date is taken from the
			// first order, so an empty orderList sends nothing.
			if (orderList.isEmpty()) {
				break;
			}
			StringBuffer sb1 = new StringBuffer();
			for (int i = 0; i < orderList.size(); i++) {
				sb1.append(orderList.get(i).getId() + ",");
			}
			order = sb1.toString();
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().classOrder(mine.getUid(),
							order, mine.getCityid(), orderList.get(0).getDate()),
					classOrderCallBack);
			break;
		case R.id.new_order_list_end:
			// Builds the same comma-terminated id string as the receive case and sends it with
			// just the user id; with no empty-list check here, an empty list sends an empty
			// string.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < orderList.size(); i++) {
				sb.append(orderList.get(i).getId() + ",");
			}
			order = sb.toString();
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().endOrder(mine.getUid(),
							order), endOrderCallBack);
			break;
		}

	}
}
