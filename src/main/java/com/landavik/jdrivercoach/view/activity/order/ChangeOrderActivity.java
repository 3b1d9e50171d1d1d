/*
 * Lets the signed-in coach hand a booked order over to another coach. The order arrives as a
 * serializable intent extra and fills the header text views. Coaches for the user's school id are
 * fetched ten per page into coachList: the first page creates the adapter, and later pages, asked
 * for by load-more, are appended to it. Tapping a coach asks for confirmation, sends the change
 * request and closes the screen. On a success code, the chosen coach is sent a push notice.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Coach;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.Order;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.util.dialog.Effectstype;
import com.landavik.jdrivercoach.util.dialog.NiftyDialogBuilder;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.order.adapter.CoachAdapter;

import java.util.ArrayList;

public class ChangeOrderActivity extends BaseActivity {

	private CustomListView listView;
	private CoachAdapter coachAdapter;
	/**
	 * Holds every coach loaded so far, in page order; item clicks index it with position - 1, so
	 * it must stay in step with what the adapter shows.
	 */
	ArrayList<Coach> coachList;
	/**
	 * Total page count, set only while handling the first page and compared with pageCurrent to
	 * stop load-more.
	 */
	private int pageCount;
	private int pageCurrent = 1;
	private TextView orderIdTxt;
	private TextView dateTxt;
	private TextView timeTxt;
	private TextView subjectTxt;
	private int jxid;
	private static final int LOAD_DATA_FINISH = 10;
	private Order order;
	private Mine mine;
	/**
	 * Phone of the coach picked in the dialog, kept so changeOrderCallBack can address the push
	 * notice after the request returns.
	 */
	private String toCoachPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_order);
		// initData must run before initView, because initView reads order to fill the header text.
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("转单");
		orderIdTxt = (TextView) findViewById(R.id.change_order_id);
		timeTxt = (TextView) findViewById(R.id.change_order_time);
		subjectTxt = (TextView) findViewById(R.id.change_order_subject);
		dateTxt = (TextView) findViewById(R.id.change_order_date);
		orderIdTxt.setText(order.getOrderId());
		// Needs a booking time string of at least 15 characters; a shorter one makes substring
		// throw StringIndexOutOfBoundsException, and the same holds for 10 characters in getTime
		// below.
		timeTxt.setText(order.getBookingTime().substring(5, 15));
		subjectTxt.setText(order.getSubject());
		dateTxt.setText(order.getTime().substring(0, 10) + "   "
				+ order.getDate());
		listView = (CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Type 1 moves to the next page; loadData handles the end-of-list case.
				loadData(1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
						ChangeOrderActivity.this, R.style.dialog_untran);
				dialogBuilder.withTitle("确认转单给该教练？")
						.withTitleColor("#FFFFFF")
						.withDividerColor("#11000000")
						.withMessage("This is a modal Dialog.")
						.withMessageColor("#FFFFFF").withEffect(Effectstype.Fadein)
						.withButton1Text("确认").withButton2Text("再想想")
						.setButton1Click(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// This is the only assignment to the mine field, because initData
								// uses a local variable; changeOrderCallBack reads this field to
								// name the sender in the push text.
								mine = (Mine) App.get("mine");
								// list positions are offset by one for the header view
								NetWorkUtils.getInstance().work(
										NetInterface
												.getInstance()
												.changeOrder(
														mine.getUid(),
														coachList
																.get(position - 1)
																.getId(),
														order.getId()),
										changeOrderCallBack);
								toCoachPhone = coachList.get(position - 1)
										.getPhone();
								dialogBuilder.dismiss();
								// The screen closes right after sending, without waiting for
								// changeOrderCallBack.
								finish();
							}
						}).setButton2Click(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
							}
						}).show();

			}
		});
	}

	/**
	 * Runs only for the first page; later pages append to coachList and notify this same adapter.
	 */
	private void initListView() {
		coachAdapter = new CoachAdapter(ChangeOrderActivity.this, coachList);
		listView.setAdapter(coachAdapter);
	}

	private void initData() {
		Mine mine = (Mine) App.get("mine");
		jxid = mine.getSchoolId();
		order = (Order) getIntent().getExtras().getSerializable("order");
		coachList = new ArrayList<Coach>();
		// Asks for page pageCurrent with a page size of 10, the same size paging divides by.
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance()
						.queryCoachList(jxid, 10, pageCurrent),
				coachListCallBack);
	}

	private NetWorkCallBack<BaseResult> coachListCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			paging(json);
		}
	};
	private NetWorkCallBack<BaseResult> changeOrderCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			int code = JsonUtils.parseMsg(json);
			// Only a parsed code of 1 counts as success, and only then is the target coach
			// notified, using toCoachPhone and the date line shown on screen.
			if (code == 1) {
				toast("转单成功");
				NetWorkUtils.getInstance().work(NetInterface.getInstance().pushOrder("转单提醒：教练"+mine.getName()+"将订单转给了你，上课时间："+dateTxt.getText().toString(), "", 1, toCoachPhone), pushCallBack);
			} else {
				toast("转单失败");
			}
		}
	};

	/**
	 * The push result is not checked.
	 */
	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {

		}
	};

	private void paging(String json) {
		if (pageCurrent == 1) {
			int total = JsonUtils.parseCount(json);
			// Rounds up: a total of 25 gives 25 / 10 = 2, plus one for the remainder, so 3 pages;
			// a total of 20 gives exactly 2.
			if (total % 10 == 0) {
				pageCount = total / 10;
			} else {
				pageCount = total / 10 + 1;
			}
			ArrayList<Coach> newCoaches = JsonUtils.parseCoachList(json);
			coachList.addAll(newCoaches);
			initListView();
		} else {
			ArrayList<Coach> newCoaches = JsonUtils.parseCoachList(json);
			coachList.addAll(newCoaches);
			coachAdapter.notifyDataSetChanged();
			// Once the last page has arrived, load-more is switched off.
			if (pageCurrent >= pageCount) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * Runs on a new thread: type 0 restarts from page 1 by rerunning initData, type 1 fetches the
	 * next page, and any other value does nothing.
	 */
	public void loadData(final int type) {
		new Thread() {
			public void run() {
				switch (type) {
				case 0:
					pageCurrent = 1;
					initData();
					break;
				case 1:
					// Worked case: with pageCount 3 and pageCurrent 3, this becomes 4, so the
					// finish message is sent instead of a request.
					pageCurrent++;
					if (pageCurrent <= pageCount) {
						NetWorkUtils.getInstance().work(
								NetInterface.getInstance().queryCoachList(jxid,
										10, pageCurrent), coachListCallBack);
					} else {
						// The footer change goes through mHandler so that the list view is touched
						// on the handler's thread, not on this worker thread.
						Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
						mHandler.sendMessage(msg);
					}
					break;
				default:
					break;
				}
			}
		}.start();
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it handles messages
	 * on the main thread's looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:
				listView.onLoadMoreCompleteAndRemoveFooter();
				break;
			default:
				break;
			}
		}
	};
}
