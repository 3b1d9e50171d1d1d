/*
 * Shows a coach's bookings as a horizontal strip of days above a grid of slots for the selected
 * day. initData requests the day titles for the coach's uid. timeTitleCallBack then stores them,
 * selects the first day, requests that day's slots, installs the strip adapter and sets isInitFlag
 * so that the first item is drawn highlighted. Tapping a strip item recolours it, moves last_item
 * and the old-view references to it, scrolls, and requests the slots for that day.
 * dataNetworkCallBack replaces cdList and the grid adapter. Tapping a grid cell that has bookings
 * opens NewOrderListActivity with the day, the slot date and its order ids.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liu.hz.view.HorizontalAdapterView;
import com.liu.hz.view.HorizontalListView;
import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.CoachDate;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.TimeTitle;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomProgressDialog;
import com.landavik.jdrivercoach.view.activity.order.NewOrderListActivity;
import com.landavik.jdrivercoach.view.activity.order.adapter.DateGridAdapter;

import java.util.ArrayList;

public class SettingBookNumActivity extends BaseActivity {

	private HorizontalListView leagueRoundHZListView;
	private LeagueRoundAdapter adapter;
	private int screenWidth, screenHeight;
	private View oldView;
	/**
	 * Set once the strip adapter is installed. The next getView of the item at currentPos-1
	 * highlights it, records its text views and clears the flag.
	 */
	private boolean isInitFlag;
	/**
	 * Text views of the highlighted strip item. They are turned back to the default colour when a
	 * different item is tapped.
	 */
	private TextView oldViewTitle, oldViewContent;

	private GridView gridView;

	private String date;
	/**
	 * getTime of the selected strip day. It is joined with the grid cell's date as "time,date" for
	 * the order list.
	 */
	private String time;
	private CustomProgressDialog progressDialog = null;

	private Mine mine;// 教练信息

	private ArrayList<TimeTitle> dataList = new ArrayList<TimeTitle>();
	private ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
	/**
	 * Strip position that is currently highlighted, or -1 before any highlight.
	 */
	private int last_item = -1;

	private int last_item_date = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_booknum);
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("设置预约天数");
		
		gridView = (GridView) findViewById(R.id.myGridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				last_item_date = position;
				date = cdList.get(position).getDate();
				// A nonzero getHasNum means the slot has bookings, so its order ids are passed on.
				// Otherwise only a toast is shown.
				if (cdList.get(position).getHasNum() != 0) {
					Intent intent = new Intent(SettingBookNumActivity.this,
							NewOrderListActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("booktime", time + "," + date);
					b.putSerializable("orderidlist", cdList.get(position).getOrderIdList());
					intent.putExtras(b);
					startActivity(intent);
				} else {
					Toast.makeText(SettingBookNumActivity.this,
							"该时段还没有学员预约", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Read before any strip item is inflated, because getView sizes each item from it.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		leagueRoundHZListView = (HorizontalListView) findViewById(android.R.id.list);
		leagueRoundHZListView
				.setOnItemClickListener(leagueRoundHZlistviewOnItemClickListener);
	}

	private void initData() {
		mine = (Mine) App.get("mine");

		new NetWorkUtils().getInstance().work(
				new NetInterface().getInstance().getTimeTitle(mine.getUid()),
				timeTitleCallBack);
	}

	class LeagueRoundAdapter extends BaseAdapter {
		private ArrayList<TimeTitle> dataList;
		private Context mContext;

		public LeagueRoundAdapter(Context mContext,
				ArrayList<TimeTitle> dataList) {
			this.mContext = mContext;
			this.dataList = dataList;
		}

		public int getCount() {
			return dataList.size();
		}

		public Object getItem(int arg0) {
			return dataList.get(arg0);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.time_item, null);
				holder = new ViewHolder();
				holder.ll = (LinearLayout) convertView
						.findViewById(R.id.match_league_roung_item_ll);
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder.ll
						.getLayoutParams();
				// Each strip item takes a quarter of the screen width, so four are visible at
				// once. For example, a width of 1080 gives 270. The height is fixed at 150 pixels.
				relativeLayoutParams.width = (screenWidth / 4);
				relativeLayoutParams.height = 150;
				holder.ll.setLayoutParams(relativeLayoutParams);
				holder.titleTxt = (TextView) convertView
						.findViewById(R.id.time_item_title);
				holder.contentTxt = (TextView) convertView
						.findViewById(R.id.time_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TimeTitle data = dataList.get(position);

			holder.titleTxt.setText(data.getWeek());
			// Shows characters 5 to 9 of getTime, so every time string must be at least 10
			// characters long or substring throws.
			holder.contentTxt.setText(data.getTime().substring(5, 10));

			if (isInitFlag) {
				// With currentPos at 1, this makes item 0 the initial highlight, which matches the
				// day whose slots timeTitleCallBack requested.
				last_item = currentPos - 1;
				if (last_item == position) {
					oldViewTitle = holder.titleTxt;
					oldViewContent = holder.contentTxt;
					oldViewTitle.setTextColor(Color.parseColor("#F19228"));
					oldViewContent.setTextColor(Color.parseColor("#F19228"));
					isInitFlag = false;
				}
			} else {
				if (last_item == position) {
					holder.titleTxt.setTextColor(Color.parseColor("#F19228"));
					holder.contentTxt.setTextColor(Color.parseColor("#F19228"));
				} else {
					holder.titleTxt.setTextColor(Color.parseColor("#969696"));
					holder.contentTxt.setTextColor(Color.parseColor("#969696"));

					convertView.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			return convertView;
		}
	}

	private HorizontalAdapterView.OnItemClickListener leagueRoundHZlistviewOnItemClickListener = new HorizontalAdapterView.OnItemClickListener() {

		public void onItemClick(HorizontalAdapterView<?> parent, View view,
				int position, long id) {

			TextView textViewTitle = (TextView) view
					.findViewById(R.id.time_item_title);
			TextView textViewContent = (TextView) view
					.findViewById(R.id.time_item_content);

			textViewTitle.setTextColor(Color.parseColor("#F19228"));
			textViewContent.setTextColor(Color.parseColor("#F19228"));
			time = dataList.get(position).getTime();
			// oldViewTitle is only set once something has been highlighted, so it is touched only
			// when last_item is not -1. Re-tapping the same item leaves it highlighted.
			if (last_item != -1 && last_item != position) {
				oldViewTitle.setTextColor(Color.parseColor("#969696"));
				oldViewContent.setTextColor(Color.parseColor("#969696"));
			}

			oldViewTitle = textViewTitle;
			oldViewContent = textViewContent;
			last_item = position;

			// Scrolls the tapped item to an offset of view width × 4/5 × 2 using integer division.
			// For example, a width of 270 gives 270×4/5 = 216, then ×2 = 432.
			leagueRoundHZListView.setSelectionFromLeft(position, view
					.getWidth() * 4 / 5 * 2);
			// The grid keeps showing the previous day until this reply reaches
			// dataNetworkCallBack.
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().getDateContent(mine.getUid(),
							dataList.get(position).getTime()),
					dataNetworkCallBack);
		}
	};

	static class ViewHolder {
		private LinearLayout ll;
		private TextView titleTxt;
		private TextView contentTxt;
	}

	/**
	 * Only read, never changed, in this class. It drives the initial highlight and the initial
	 * scroll.
	 */
	private int currentPos = 1;

	private NetWorkCallBack<BaseResult> timeTitleCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String netResult) {

			dataList = JsonUtils.parseTimeTitleList(netResult);
			// Requires a non-empty list, because get(0) throws when the server returns no days.
			time = dataList.get(0).getTime();
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().getDateContent(mine.getUid(),
							dataList.get(0).getTime()), dataNetworkCallBack);
			adapter = new LeagueRoundAdapter(SettingBookNumActivity.this,
					dataList);
			leagueRoundHZListView.setAdapter(adapter);
            isInitFlag = true;
			// Scrolls to item 4 only when currentPos is 4 or more.
			if (currentPos - 2 >= 2) {
				leagueRoundHZListView.setSelectionFromLeft(4, (screenWidth) / 5
						* 2);
			}
		}
	};

	private NetWorkCallBack<BaseResult> dataNetworkCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String netResult) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Replacing cdList here keeps grid-click positions aligned with the grid now shown.
			cdList = JsonUtils.parseDateTitleList(netResult);
			DateGridAdapter girdViewAdapter = new DateGridAdapter(
					SettingBookNumActivity.this, cdList);
			gridView.setAdapter(girdViewAdapter);
		}
	};
}
