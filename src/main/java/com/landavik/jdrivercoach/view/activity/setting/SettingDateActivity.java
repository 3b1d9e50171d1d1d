/*
 * Lets a coach open or close bookable time slots, one title entry at a time. Loading first fetches
 * the user's title entries. The first entry's slots are then fetched into the grid, and all the
 * entries go into a horizontal strip. Tapping a strip item records its time, moves the highlight
 * and fetches that entry's slots. Tapping a free slot opens a confirm dialog whose yes button
 * sends the new state for the chosen time and date, and a successful reply refetches the same
 * entry. The fields time, date and zhuangtai carry these choices from one step to the next.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.landavik.jdrivercoach.view.activity.order.adapter.DateGridAdapter;

import java.util.ArrayList;

public class SettingDateActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * time holds the strip entry currently selected and date holds the grid entry last tapped;
	 * setBooking sends both, and time is reused to refresh the grid after an update.
	 */
	private String date,time;
	private Mine mine;
	private int screenWidth, screenHeight;
	private boolean isInitFlag;
	
	private GridView gridView;
	private HorizontalListView leagueRoundHZListView;
	private CustomProgressDialog progressDialog=null;
	private LeagueRoundAdapter adapter;
	private ArrayList<TimeTitle> dataList = new ArrayList<TimeTitle>();
	private ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
	/**
	 * last_item is the highlighted strip position, -1 until one exists; oldViewTitle and
	 * oldViewContent hold that item's text views so its colour can be reset when another item is
	 * tapped.
	 */
	private int last_item = -1, last_item_date = -1;
	private TextView oldViewTitle, oldViewContent;
	private View oldView;
	/**
	 * currentPos stays 1, so the first render highlights position currentPos - 1 = 0.
	 */
	private int currentPos = 1;
	/**
	 * Set when the confirm dialog opens and read when its yes button is pressed, so the value sent
	 * matches the dialog on screen.
	 */
	int zhuangtai = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_booknum);	
		// initData starts the title request before initView finds the views, and the callbacks use
		// leagueRoundHZListView and gridView, so they must not run before initView has.
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("关闭预约时间");
		gridView=(GridView) findViewById(R.id.myGridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				last_item_date = position;
				date = cdList.get(position).getDate();
				// A slot with any booking (getHasNum not 0) cannot be changed, so only empty slots
				// get a dialog.
				if(cdList.get(position).getHasNum()!=0){
					toast("该时段已经被预约，无法编辑");
				}else{
					final int state = cdList.get(position).getState();
					final AlertDialog dialog = new AlertDialog.Builder(SettingDateActivity.this).create();
					dialog.show();
					Window window = dialog.getWindow();
					window.setContentView(R.layout.update_date);
					TextView updateContent = (TextView) window.findViewById(R.id.update_content);
					// State 1 sends 2 (close) and state 4 sends 1 (open). Any other state can be
					// neither, so the dialog closes again.
					if(state==1){
						updateContent.setText("确认关闭该时段？");
						zhuangtai = 2;
					}else if(state ==4){
						updateContent.setText("确认开启该时段？");
						zhuangtai = 1;
					}else{
						dialog.dismiss();
						return;
					}
					Button updateYes = (Button) window.findViewById(R.id.update_submit);
					Button dateNo = (Button) window.findViewById(R.id.update_dismiss);
					updateYes.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							new NetWorkUtils();
							// Sends the strip's current time, the tapped date trimmed, and the new
							// state; updateCallBack refetches the grid on success.
							NetWorkUtils.getInstance().work(
									new NetInterface()
											.getInstance()
											.setBooking(mine.getUid(), time, date.trim(), 0, 0, zhuangtai),
											updateCallBack);
							dialog.dismiss();
						}
					});
					dateNo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
				}
				
			}
		});
		// Kept for the adapter, which sizes each strip item to a quarter of it, and for the scroll
		// offset after loading.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		leagueRoundHZListView = (HorizontalListView) findViewById(android.R.id.list);
		leagueRoundHZListView.setOnItemClickListener(leagueRoundHZlistviewOnItemClickListener);
	}

	private void initData() {
		mine = (Mine) App.get("mine");
		new NetWorkUtils();
		NetWorkUtils.getInstance().work(
				new NetInterface().getInstance().getTimeTitle(mine.getUid()), timeTitleCallBack);
	}
	
	@Override
	public void onClick(View arg0) {
		
	}
	
	private HorizontalAdapterView.OnItemClickListener leagueRoundHZlistviewOnItemClickListener = new HorizontalAdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(HorizontalAdapterView<?> parent, View view,
				int position, long id) {
			TextView oldViewTitleTemp = (TextView) view.findViewById(R.id.time_item_title);
			TextView oldViewContentTemp = (TextView) view.findViewById(R.id.time_item_content);
			// The tapped item takes the selected colour at once; the previous item is reset only
			// when a different one was tapped, so tapping the same item twice keeps it selected.
			oldViewTitleTemp.setTextColor(Color.parseColor("#F19228"));
			oldViewContentTemp.setTextColor(Color.parseColor("#F19228"));
			time = dataList.get(position).getTime();
			
			if (last_item != -1) {
				if (last_item != position) {
					oldViewTitle.setTextColor(Color.parseColor("#969696"));
					oldViewContent.setTextColor(Color.parseColor("#969696"));
				}
			}
			oldViewTitle = oldViewTitleTemp;
			oldViewContent = oldViewContentTemp;
			last_item = position;
			// The offset uses integer steps: an item 200 wide gives 200*4/5 = 160, times 2 = 320
			// pixels from the left.
			leagueRoundHZListView.setSelectionFromLeft(position,
					view.getWidth() * 4 / 5 * 2);
			new NetWorkUtils();
			NetWorkUtils.getInstance().work(
					new NetInterface().getInstance().getDateContent(mine.getUid(),
							dataList.get(position).getTime()),
							dataNetworkCallBack);

		}
	};
	
	private NetWorkCallBack<BaseResult> timeTitleCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// Needs at least one entry, since the first entry's time becomes the selection and is
			// fetched straight away.
			dataList = JsonUtils.parseTimeTitleList(result);
			time = dataList.get(0).getTime();
			new NetWorkUtils();
			NetWorkUtils.getInstance().work(
					new NetInterface().getInstance().getDateContent(mine.getUid(),
							dataList.get(0).getTime()),
							dataNetworkCallBack);
			adapter = new LeagueRoundAdapter(SettingDateActivity.this, dataList);
			leagueRoundHZListView.setAdapter(adapter);
			// Tells getView to highlight position currentPos - 1 on its next pass and to remember
			// that item's views.
			isInitFlag = true;
			// With currentPos at 1, 1 - 2 = -1, so this jump to position 4 does not happen.
			if (currentPos - 2 >= 2) {
				leagueRoundHZListView.setSelectionFromLeft(4, screenWidth / 5 * 2);
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> dataNetworkCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Each reply replaces cdList and gets a new grid adapter, so grid positions in
			// onItemClick index the latest list.
			cdList = JsonUtils.parseDateTitleList(result);
			DateGridAdapter girdViewAdapter = new DateGridAdapter(SettingDateActivity.this, cdList);
			gridView.setAdapter(girdViewAdapter);
		}
	};
	
	/**
	 * Renders one strip item per title entry, showing its week text and part of its time, and
	 * keeps the selected colour in step with last_item.
	 */
	class LeagueRoundAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<TimeTitle> dataList;

		public LeagueRoundAdapter(Context context,
				ArrayList<TimeTitle> dataList) {
			this.mContext = context;
			this.dataList = dataList;
		}

		public int getCount() {
			return this.dataList.size();
		}

		public Object getItem(int index) {
			return dataList.get(index);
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
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ll
						.getLayoutParams();
				// A quarter of the screen width, e.g. 1080 / 4 = 270 pixels, so four items fit
				// across; the height is a fixed 150 pixels.
				params.width = screenWidth / 4;
				params.height = 150;

				holder.ll.setLayoutParams(params);
				holder.titleTxt = (TextView) convertView
						.findViewById(R.id.time_item_title);
				holder.contentTxt = (TextView) convertView
						.findViewById(R.id.time_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag(); // 获得ViewHolder
			}

			final TimeTitle data = dataList.get(position);
			holder.titleTxt.setText(data.getWeek());
			// Shows characters 5 to 9 of the time string, so that string must be at least 10
			// characters long.
			holder.contentTxt.setText(data.getTime().substring(5, 10));
			// After a load, the item at currentPos - 1 takes the selected colour and its views are
			// stored for the click handler to reset; the flag clears once that item is drawn.
			if (isInitFlag) { 
				last_item = currentPos - 1;
				if (last_item == position) {
					oldViewTitle = holder.titleTxt;
					oldViewContent = holder.contentTxt;
					oldViewTitle.setTextColor(Color.parseColor("#F19228"));
					oldViewContent.setTextColor(Color.parseColor("#F19228"));
					isInitFlag = false;
				}
			} else {
				// Recycled views keep their old colours, so each later pass sets every item's
				// colour from last_item.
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
	
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// A result code of 1 counts as success, and only then is the grid for the same time
			// refetched to show the new state.
			if (JsonUtils.parseMsg(result) == 1) {
				toast("修改成功");
				new NetWorkUtils();
				NetWorkUtils.getInstance().work(
						new NetInterface()
								.getInstance().getDateContent(mine.getUid(),time),
						dataNetworkCallBack);
			}else{
				toast("修改失败");
			}
		}
	};
	
	static class ViewHolder {
		private LinearLayout ll;
		private TextView titleTxt;
		private TextView contentTxt;
	}

}
