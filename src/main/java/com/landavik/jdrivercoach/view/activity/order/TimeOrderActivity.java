/*
 * Runs the lesson timer screen for one order. In onCreate it binds to ClassTimeService and reads
 * the order from the launch extras. Once the service connects, a listener writes each tick string
 * into the time text. The start and stop buttons forward to the service's timer. The end-class
 * button asks for confirmation, then sends an end-order request for the stored user and this
 * order; on success the callback opens the order list and the payment screen. The binding made on
 * create is released in onDestroy.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.landavik.jdrivercoach.service.ClassTimeService;
import com.landavik.jdrivercoach.service.OnTimerListener;
import com.landavik.jdrivercoach.util.dialog.Effectstype;
import com.landavik.jdrivercoach.util.dialog.NiftyDialogBuilder;

public class TimeOrderActivity extends BaseActivity  implements View.OnClickListener{
	/**
	 * Log tag shared by the lifecycle trace messages below.
	 */
	static final String tag = "tag";

	private Order order;
	TextView timeTxt;
	private Button endClassBtn;
	private Button startBtn;
	private Button stopBtn;
	
	private String booktime;
	/**
	 * Null until onServiceConnected runs; the button handlers call it directly, so the binding
	 * must have connected before start or stop is pressed.
	 */
	private ClassTimeService classTimeService;

	ServiceConnection conn = new ServiceConnection() {

		// A dropped connection leaves classTimeService and its listener as they were.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 获取Service传递过来的信息
			classTimeService = ((ClassTimeService.MsgBinder) service)
					.getService();
			// Each tick string goes straight into timeTxt. Binding delivers this callback
			// asynchronously, after onCreate has returned, so initView has already found timeTxt.
			classTimeService.setOnTimerListener(new OnTimerListener() {

				@Override
				public void onTimer(String timer) {
					timeTxt.setText(timer);
				}
			});
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time);
		initData();
		initView();
	}

	private void initData() {
		Intent intent2work = new Intent(this, ClassTimeService.class);
		bindService(intent2work, conn, Service.BIND_AUTO_CREATE);
		// The launching intent must carry extras, since a missing Bundle throws here. A missing
		// "order" key leaves order null, which the end-class confirmation handles by only closing.
		order=(Order)getIntent().getExtras().getSerializable("order");
	}

	private void initView() {
		getTitleBar().setTitle("上课计时");
		timeTxt=(TextView) findViewById(R.id.time);
		endClassBtn=(Button) findViewById(R.id.time_end_class);
		endClassBtn.setOnClickListener(this);
		startBtn=(Button) findViewById(R.id.time_star);
		startBtn.setOnClickListener(this);
		stopBtn=(Button) findViewById(R.id.time_end);
		stopBtn.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		Log.v(tag, "log---------->onDestroy!");
		// Releases the binding made in initData; with BIND_AUTO_CREATE the service may stop once
		// no client remains bound.
		unbindService(conn);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		Log.v(tag, "log---------->onStart!");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.v(tag, "log---------->onStop!");
		super.onStop();
	}
	@Override
	protected void onResume() {
		Log.v(tag, "log---------->onResume!");
		super.onResume();
	}

	@Override
	protected void onRestart() {
		Log.v(tag, "log---------->onRestart!");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		Log.v(tag, "log---------->onPause!");
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_star:
			classTimeService.startTimer();
			break;
		case R.id.time_end:
			classTimeService.endTimer();
			break;
		case R.id.time_end_class:
			// Two-button confirmation: button 1 ends the lesson, button 2 only dismisses the
			// dialog.
			final NiftyDialogBuilder dialogBuilder=new NiftyDialogBuilder(this,R.style.dialog_untran);
			
			dialogBuilder	
			.withTitle("提示").withTitleColor("#FFFFFF").withDividerColor("#FFFFFF").withMessage("陪练结束？").withMessageColor("#F19228")
			.withEffect(Effectstype.Fadein).withButton1Text("确认").withButton2Text("取消")
			.setButton1Click(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Confirming sends the end-order request; a "mine" entry must already be stored
					// in App. A timer opened without an order only closes.
					dialogBuilder.dismiss();
					if (order == null) {
						finish();
						return;
					}
					Mine mine=(Mine) App.get("mine");
					// The order id is sent as a decimal string, and the reply is handled by
					// endOrderCallBack.
					new NetWorkUtils().getInstance().work(new NetInterface().getInstance().endOrder(mine.getUid(),order.getId()+""),endOrderCallBack );
				}
			}).setButton2Click(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogBuilder.dismiss();
				}
			}).show();
			break;
		}
	}


	private NetWorkCallBack<BaseResult> endOrderCallBack= new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			// Only a parsed message of 1 counts as ended; any other result leaves the screen as it
			// is. Once ended, the order list opens with the same order's StudyPayActivity over it,
			// and this screen closes.
			if(JsonUtils.parseMsg(json)==1){
				toast("已下课");
				Bundle b=new Bundle();
				// booktime joins the order's time and date with a comma, time first; orderidlist
				// carries the single order id as a string.
				b.putSerializable("booktime", order.getTime() + "," + order.getDate());
				b.putSerializable("orderidlist", order.getId() + "");
				openActivity(NewOrderListActivity.class,b);
				// A fresh Bundle, so the payment screen receives only the order and not the list
				// screen's keys.
				b=new Bundle();
				b.putSerializable("order", order);
				openActivityAndFinish(StudyPayActivity.class,b);
			}
		}
	};
}
