/*
 * Shows one tab of transaction history: the tab index passed to newInstance picks today's orders
 * (0), this month's (1) or all orders (2), plus the income summary for the same period. After the
 * activity is created, initView wires up the list and initData starts two network requests. Each
 * order reply goes to a paging method, which counts pages on the first reply and appends later
 * pages to that tab's list, shown through the shared OrderAdapter. Reaching the list's end calls
 * loadData(1), which on a background thread either requests the next page of ten or tells the
 * handler to drop the load-more footer.
 */
package com.landavik.jdrivercoach.view.activity.census;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Income;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.Order;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;
import com.landavik.jdrivercoach.view.activity.order.NewOrderActivity;

import java.util.ArrayList;

//交易明细
public class CensusListFragment extends Fragment {
	public static final String ARG = "arg";
	/**
	 * Tab index read from the arguments (0 today, 1 month, 2 all); it picks which query, list and
	 * page counters every method uses.
	 */
	private int position;
	private CustomListView listView;
	private Mine mine;
	private OrderAdapter orderAdapter;
	private ArrayList<Order> orderallList;
	private ArrayList<Order> ordertodayList;
	private ArrayList<Order> ordermonthList;
	/**
	 * Total page count per tab (1 today, 2 month, 3 all), set from the first reply's total and
	 * zero until then.
	 */
	private int pageCount1;
	private int pageCount2;
	private int pageCount3;
	/**
	 * Next page to fetch per tab, starting at 1; the paging methods treat a value of 1 as the
	 * first reply.
	 */
	private int pageCurrent1 = 1;
	private int pageCurrent2 = 1;
	private int pageCurrent3 = 1;
	private TextView serviceTxt;
	private TextView getTxt;
	private TextView giveTxt;

	/**
	 * Stores the tab index in the arguments so onCreate can read it back, also when the system
	 * recreates the fragment.
	 */
	public static CensusListFragment newInstance(int position) {
		CensusListFragment pageFragment = new CensusListFragment();
		Bundle b = new Bundle();
		b.putInt(ARG, position);
		pageFragment.setArguments(b);
		return pageFragment;
	}

	/**
	 * Created along with the fragment, so its messages run on the creating thread; the loader
	 * thread posts LOAD_DATA_FINISH here once no pages remain.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 0, the today tab, when the argument is absent.
		position = getArguments().getInt(ARG, 0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_census, container, false);

		listView = (CustomListView) view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first because the income callback writes to the TextViews it looks up.
		initView();
		initData();
	}

	private void initData() {
		mine = (Mine) App.get("mine");
		// Without a logged-in user no query is sent and the three lists stay null.
		if (mine == null) {
			Toast.makeText(getActivity(), "您还未登录，请先登陆", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
		} else {

			// Each call replaces all three lists with empty ones.
			orderallList = new ArrayList<>();
			ordertodayList = new ArrayList<>();
			ordermonthList = new ArrayList<>();
			switch (position) {
			case 0:
				// Page size 10 matches the divisor the paging methods use to count pages; the
				// income query gets 1, 2 or 3 for the same period as the tab.
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryTodayOrder(
								mine.getUid(), 10, pageCurrent1),
						todayOrderCallBack);
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance()
								.queryShouru(mine.getUid(), 1), shouruCallBack);
				break;
			case 1:
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryMonthOrder(
								mine.getUid(), 10, pageCurrent2),
						monthOrderCallBack);
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance()
								.queryShouru(mine.getUid(), 2), shouruCallBack);
				break;
			case 2:
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().queryAllOrder(
								mine.getUid(), mine.getSchoolId(), 10, pageCurrent3),
						allOrderCallBack);
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance()
								.queryShouru(mine.getUid(), 3), shouruCallBack);
				break;
			}
		}
	}

	private void initView() {
		serviceTxt = (TextView) getView().findViewById(R.id.census_service_num);
		getTxt = (TextView) getView().findViewById(R.id.census_get_money);
		giveTxt = (TextView) getView().findViewById(R.id.census_give_money);
		
		//获取网络数据监听
		listView.onRefreshComplete(); 
		// Fires when the list reaches its end; type 1 fetches the next page of the current tab.
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						NewOrderActivity.class);
				Bundle b = new Bundle();
				// The clicked row position is one more than the order's index, so row 1 opens
				// element 0 of the current tab's list.
				if (position == 0) {
					b.putInt("orderid", ordertodayList.get(arg2 - 1).getId());
				} else if (position == 1) {
					b.putInt("orderid", ordermonthList.get(arg2 - 1).getId());
				} else if (position == 2) {
					b.putInt("orderid", orderallList.get(arg2 - 1).getId());
				}
				intent.putExtras(b);
				getActivity().startActivity(intent);
			}
		});
		// Pull-to-refresh is turned off, leaving only load-more paging.
		listView.setCanRefresh(false);
	}

	private NetWorkCallBack<BaseResult> todayOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			paging1(json);
		}
	};

	private NetWorkCallBack<BaseResult> shouruCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Fills the three summary TextViews from the parsed Income; one callback serves every
			// tab because each fragment sends only one income query.
			Income income = JsonUtils.parseIncome(json);
			serviceTxt.setText(income.getServiceNum()+"");
			getTxt.setText(income.getShouru() + "");
			giveTxt.setText(income.getZhichu() + "");
		}
	};

	private NetWorkCallBack<BaseResult> monthOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			paging2(json);
		}
	};
	private NetWorkCallBack<BaseResult> allOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			paging3(json);
		}
	};

	private void paging1(String json) {
		// On the first page, the page count is total/10 rounded up: a total of 25 leaves 25 % 10 =
		// 5, so 2 + 1 = 3 pages; 20 gives 2 and 0 gives 0. The adapter is then built over the
		// tab's list.
		if (pageCurrent1 == 1) {
			int total = JsonUtils.parseCount(json);
			if (total % 10 == 0) {
				pageCount1 = total / 10;
			} else {
				pageCount1 = (total / 10) + 1;
			}
			ArrayList<Order> firstList = JsonUtils.parseOrderHistory(json);
			ordertodayList.addAll(firstList);
			initListView1();
		} else {
			// Later pages are appended to the list the adapter already holds, so notifying it
			// shows the new rows; once the last page is reached, load-more is turned off.
			ArrayList<Order> otherList = JsonUtils.parseOrderHistory(json);
			ordertodayList.addAll(otherList);
			orderAdapter.notifyDataSetChanged();

			if (pageCurrent1 >= pageCount1) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * Same steps as paging1 for the month tab, using pageCurrent2 and pageCount2.
	 */
	private void paging2(String json) {
		if (pageCurrent2 == 1) {
			int total = JsonUtils.parseCount(json);
			if (total % 10 == 0) {
				pageCount2 = total / 10;
			} else {
				pageCount2 = (total / 10) + 1;
			}
			ArrayList<Order> firstList = JsonUtils.parseOrderHistory(json);
			ordermonthList.addAll(firstList);
			initListView2();
		} else {
			ArrayList<Order> otherList = JsonUtils.parseOrderHistory(json);
			ordermonthList.addAll(otherList);
			orderAdapter.notifyDataSetChanged();

			if (pageCurrent2 >= pageCount2) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * Same steps as paging1 for the all-orders tab, using pageCurrent3 and pageCount3.
	 */
	private void paging3(String json) {
		if (pageCurrent3 == 1) {
			int total = JsonUtils.parseCount(json);
			if (total % 10 == 0) {
				pageCount3 = total / 10;
			} else {
				pageCount3 = (total / 10) + 1;
			}
			ArrayList<Order> firstList = JsonUtils.parseOrderHistory(json);
			orderallList.addAll(firstList);
			initListView3();
		} else {
			ArrayList<Order> otherList = JsonUtils.parseOrderHistory(json);
			orderallList.addAll(otherList);
			orderAdapter.notifyDataSetChanged();

			if (pageCurrent3 >= pageCount3) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}

	}

	private void initListView1() {
		// Skipped when the fragment is detached, since OrderAdapter needs a Context.
		if (getActivity() != null) {
			orderAdapter = new OrderAdapter(getActivity(), ordertodayList);
			listView.setAdapter(orderAdapter);
		}
	}

	private void initListView2() {
		if (getActivity() != null) {
			orderAdapter = new OrderAdapter(getActivity(), ordermonthList);
			listView.setAdapter(orderAdapter);
		}
	}

	private void initListView3() {
		if (getActivity() != null) {
			orderAdapter = new OrderAdapter(getActivity(), orderallList);
			listView.setAdapter(orderAdapter);
		}
	}

	private static final int LOAD_DATA_FINISH = 10;

	/**
	 * Runs on a new thread. Type 0 resets only the all-orders page counter and reruns initData;
	 * type 1 fetches the next page of the current tab; other values do nothing.
	 */
	public void loadData(final int type) {
		new Thread() {
			public void run() {
				switch (type) {
				case 0:
					pageCurrent3 = 1;
					initData();
					break;
				case 1:
					System.out.println(">>>>++++++" + position);
					switch (position) {
					case 0:
						// The counter goes up before the check: with pageCount1 = 3, calls request
						// pages 2 and 3, and the next call (counter 4) posts LOAD_DATA_FINISH
						// instead of a request.
						pageCurrent1++;
						if (pageCurrent1 <= pageCount1) {
							NetWorkUtils.getInstance().work(
									NetInterface.getInstance().queryTodayOrder(
											mine.getUid(), 10, pageCurrent1),
									todayOrderCallBack);
						} else {
							Message _Msg = mHandler
									.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 1:
						pageCurrent2++;
						if (pageCurrent2 <= pageCount2) {
							NetWorkUtils.getInstance().work(
									NetInterface.getInstance().queryMonthOrder(
											mine.getUid(), 10, pageCurrent2),
									monthOrderCallBack);
						} else {
							Message _Msg = mHandler
									.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					case 2:
						pageCurrent3++;
						if (pageCurrent3 <= pageCount3) {
							NetWorkUtils.getInstance().work(
									NetInterface.getInstance().queryAllOrder(
											mine.getUid(), mine.getSchoolId(), 10, pageCurrent3),
									allOrderCallBack);
						} else {
							Message _Msg = mHandler
									.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(_Msg);
						}
						break;
					}
					break;

				default:
					break;
				}
			};

		}.start();
	}
}
