/*
 * Lets a coach set how many students they take, both as one overall count and per date cell within
 * a chosen time title. Loading runs as a chain: onCreate fetches the time titles for the user held
 * in App, timeTitleCallBack fills the horizontal list and requests that title's date cells, and
 * dataNetworkCallBack rebuilds the grid. Choosing another title repeats the date request. A grid
 * tap opens a 1–3 stepper dialog that books the count. updateCallBack refreshes the grid for the
 * current time after any successful change. The fields time, cdList, last_item and the old views
 * are shared state between these callbacks and the adapter.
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
import android.widget.ImageView;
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

/**
 * 设置学员人数
 */
public class SettingStudentNumActivity extends BaseActivity implements View.OnClickListener{

	private ImageView numLeftImg;
	private TextView numTxt;
	private ImageView numRightImg;
	private Button updateNumBtn;
	private Mine mine;
	private CustomProgressDialog progressDialog = null;  
	
	private ArrayList<TimeTitle>dataList = new ArrayList<TimeTitle>();
	private HorizontalListView leagueRoundHZListView;
	private ArrayList<CoachDate>cdList = new ArrayList<CoachDate>();
	private GridView gridView;
	/**
	 * Index of the highlighted time title, or -1 before any tap; the click listener and the
	 * adapter both use it to decide which row is orange.
	 */
	private int last_item = -1;
	private int last_item_date = -1;
	
	/**
	 * Views of the row highlighted last, kept so the next tap can turn them grey again.
	 */
	private TextView oldViewTitle;
	private TextView oldViewContent;
	private  LeagueRoundAdapter adapter;
	private int screenWidth;
	private int screenHeight;
	private boolean isInitFlag;	
	private int currentPos=1;	
	/**
	 * time is the selected time title, set by timeTitleCallBack or a list tap and sent with every
	 * date and booking request; date is the grid cell tapped last.
	 */
	private String time,date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_studentnum);
		initData();
		initView();
	}

	private void initData(){
		mine = (Mine)App.get("mine");
		// The title request is sent before initView runs. Its callback writes to views that
		// initView assigns.
		new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getTimeTitle(mine.getUid()),timeTitleCallBack);//获取时间抬头
		
	}
	
	private void initView(){
		getTitleBar().setTitle("设置学员人数");
		numLeftImg = (ImageView)findViewById(R.id.setting_num_subtract);
		numRightImg = (ImageView)findViewById(R.id.setting_num_add);
		numTxt = (TextView)findViewById(R.id.setting_num_txt);
		updateNumBtn = (Button)findViewById(R.id.setting_num_update);
		numLeftImg.setOnClickListener(this);
		numRightImg.setOnClickListener(this);
		updateNumBtn.setOnClickListener(this);
	
		gridView = (GridView) findViewById(R.id.myGridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Position indexes cdList, which dataNetworkCallBack replaced together with the
				// grid's adapter, so positions match the list the grid shows.
				last_item_date = position;
				date = cdList.get(position).getDate();
				// Cells with a nonzero hasNum are refused, so a slot that already has a count is
				// never changed here.
				if(cdList.get(position).getHasNum() != 0)
					toast("该时段已经被预约，无法编辑");
				else{
				AlertDialog dialog = new AlertDialog.Builder(SettingStudentNumActivity.this).create();
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.update_num);
				ImageView subtract = (ImageView)window.findViewById(R.id.setting_num_subtract);
				ImageView add = (ImageView)window.findViewById(R.id.setting_num_add);
				final TextView numTxt = (TextView)window.findViewById(R.id.setting_num_txt);
				Button submitBtn = (Button)window.findViewById(R.id.update_submit);
				Button dismissBtn = (Button)window.findViewById(R.id.update_dismiss);
				submitBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						// The request sends the dialog's own count, the selected time and the
						// trimmed cell date. updateCallBack then reloads the grid.
						int num = Integer.parseInt(numTxt.getText().toString());
						new NetWorkUtils().getInstance().work(new NetInterface().getInstance().setBooking(mine.getUid(), time, date.trim(),num,1,1),updateCallBack);
						dialog.dismiss();
					}
				});
				dismissBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				subtract.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						int num = Integer.parseInt(numTxt.getText().toString());
						// Floors the count at 1. For example, 2 becomes 1, and 1 stays 1.
						num = num==1?num:num-1;
						numTxt.setText(num+"");
					}
				});
				add.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						int num = Integer.parseInt(numTxt.getText().toString());
						// Caps the count at 3. For example, 2 becomes 3, and 3 stays 3.
						num = num==3?num:num+1;
						numTxt.setText(num+"");
					}
				});
			  }
			}
		});
		
		screenWidth =  getWindowManager().getDefaultDisplay().getWidth();  
		leagueRoundHZListView = (HorizontalListView) findViewById(android.R.id.list);
		leagueRoundHZListView.setOnItemClickListener(leagueRoundHZlistviewOnItemClickListener);
	
	}

	@Override
	public void onClick(View v) {
		// The main screen's stepper keeps the same 1–3 range as the dialog. Update sends only the
		// overall count through setNum, without a time or date.
		switch(v.getId()){
		case R.id.setting_num_subtract:
			int num = Integer.parseInt(numTxt.getText().toString());
			num = num==1?num:num-1;
			numTxt.setText(num+"");
			break;
		case R.id.setting_num_add:
			int num2 = Integer.parseInt(numTxt.getText().toString());
			num2 = num2==3?num2:num2+1;
			numTxt.setText(num2+"");
			break;
		case R.id.setting_num_update:
			if(mine!=null){
				int num3 = Integer.parseInt(numTxt.getText().toString());
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance().setNum(mine.getUid(), num3),updateCallBack);
			}
			break;
		}
	}
	
	/**
	 * Shared by setNum and setBooking. A parseMsg result of 1 counts as success and triggers a
	 * fresh date request for the current time. Any other result shows nothing.
	 */
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>(){
		@Override
		public void onComplete(String json) {
			if(JsonUtils.parseMsg(json)==1){
				toast("修改成功");
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getDateContent(mine.getUid(), time),dataNetworkCallBack);
			}
		}		
	};
	private HorizontalAdapterView.OnItemClickListener leagueRoundHZlistviewOnItemClickListener = new HorizontalAdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(HorizontalAdapterView<?> parent, View view,
				int position, long id) {
			TextView title = (TextView) view.findViewById(R.id.time_item_title);
			TextView content = (TextView) view.findViewById(R.id.time_item_content);
			// Turns the tapped row orange first, then greys the previous row only if it is a
			// different position. Re-tapping the same row keeps it orange.
			title.setTextColor(Color.parseColor("#F19228"));
			content.setTextColor(Color.parseColor("#F19228"));
			time = dataList.get(position).getTime();
			if(last_item != -1){
				if(last_item != position){
					oldViewTitle.setTextColor(Color.parseColor("#969696"));
					oldViewContent.setTextColor(Color.parseColor("#969696"));
				}	
			}
			oldViewTitle = title;
			oldViewContent = content;		
			last_item = position;
			// Scrolls the row to a left offset of 8/5 of its width. For example, a 200 px wide row
			// lands 200*4/5*2 = 320 px from the left.
			leagueRoundHZListView.setSelectionFromLeft(position, view.getWidth()*4/5*2);
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getDateContent(mine.getUid(), dataList.get(position).getTime()),dataNetworkCallBack);
		}
	};
	
	private NetWorkCallBack<BaseResult> timeTitleCallBack = new NetWorkCallBack<BaseResult>(){
		@Override
		public void onComplete(String json) {
			dataList = JsonUtils.parseTimeTitleList(json);		
			// Defaults the selection to the first title. An empty list makes get(0) throw
			// IndexOutOfBoundsException.
			time = dataList.get(0).getTime();
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getDateContent(mine.getUid(), dataList.get(0).getTime()),dataNetworkCallBack);
			 adapter= new LeagueRoundAdapter(SettingStudentNumActivity.this, dataList);
			 leagueRoundHZListView.setAdapter(adapter);
			 // Tells getView to adopt the row at currentPos-1 as the highlighted one on its first
			 // binding.
			 isInitFlag = true;
				// With currentPos at 1 the value is -1, so the initial scroll runs only if
				// currentPos is 4 or more.
				if(currentPos-2>=2){
					leagueRoundHZListView.setSelectionFromLeft(4, screenWidth/5*2);
				}
		}
	};
	
private NetWorkCallBack<BaseResult> dataNetworkCallBack = new NetWorkCallBack<BaseResult>(){  
        
        @Override  
        public void onComplete(String json) {  
            if(progressDialog!= null && progressDialog.isShowing()){
                progressDialog.dismiss();
             }
            // Replaces the list and adapter on each response. Grid taps therefore always read the
            // newest cells.
            cdList = JsonUtils.parseDateTitleList(json);
            DateGridAdapter girdViewAdapter = new DateGridAdapter(SettingStudentNumActivity.this,cdList);
    	  	gridView.setAdapter(girdViewAdapter);
            
        }
     
	};

	/**
	 * Binds the time titles to the horizontal list. It reads the activity's screenWidth,
	 * isInitFlag, currentPos and last_item, so the highlight state is shared with the click
	 * listener.
	 */
	class LeagueRoundAdapter extends BaseAdapter {

		private ArrayList<TimeTitle> dataList;
		private Context mContext;

		public LeagueRoundAdapter(Context mContext,
				ArrayList<TimeTitle> dataList) {
			this.mContext = mContext;
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return dataList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if(convertView == null){
				// Sizes each row to a quarter of the screen width and a fixed 150 px height. For
				// example, a 1080 px screen gives 270 px rows.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.time_item, null);
				viewholder = new ViewHolder();
				viewholder.ll = (LinearLayout) convertView.findViewById(R.id.match_league_roung_item_ll);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewholder.ll.getLayoutParams();
				lp.width = screenWidth/4;
				lp.height =  150;
				viewholder.ll.setLayoutParams(lp);
				viewholder.titleTxt = (TextView) convertView.findViewById(R.id.time_item_title);
				viewholder.contentTxt = (TextView) convertView.findViewById(R.id.time_item_content);
				 convertView.setTag(viewholder);
			}else{
				 viewholder = (ViewHolder) convertView.getTag();
			}
			TimeTitle data = dataList.get(position);
			viewholder.titleTxt.setText(data.getWeek());
			// Shows characters 5 to 9 of the time string, so any time shorter than 10 characters
			// makes substring throw.
			viewholder.contentTxt.setText(data.getTime().substring(5,10));
			if(isInitFlag){
				// On the first pass after loading, the row at currentPos-1 becomes the highlighted
				// one and its views are recorded. Clearing the flag ends this mode once that row
				// binds.
				last_item = currentPos-1;
				if(last_item == position){
					oldViewTitle = viewholder.titleTxt;
					oldViewContent = viewholder.contentTxt;
					oldViewTitle.setTextColor(Color.parseColor("#F19228"));
					oldViewContent.setTextColor(Color.parseColor("#F19228"));
					isInitFlag = false;				
				}				
			}else{				
				// Recycled rows are recoloured from last_item, so a reused view never keeps
				// another row's highlight.
				if(last_item == position){
					viewholder.titleTxt.setTextColor(Color.parseColor("#F19228"));
					viewholder.contentTxt.setTextColor(Color.parseColor("#F19228"));
				}else{
					viewholder.titleTxt.setTextColor(Color.parseColor("#969696"));	
					viewholder.contentTxt.setTextColor(Color.parseColor("#969696"));
					convertView.setBackgroundColor(Color.TRANSPARENT);
				}			
			}
			return convertView;
			
		}
	}
	/**
	 * Cached in each row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		private TextView titleTxt;
		private LinearLayout ll;
		private TextView contentTxt;
	}
}
