/*
 * Shows one order to the coach. It reads an order id from the launching intent, requests the
 * order's details, fills the text views with them, then polls the order's state once a second and
 * redraws the progress icons and buttons from it. The detail answer and every poll answer both go
 * through setState. setState only ever shows or hides views and swaps icons, so earlier changes
 * stay unless a later state undoes them. The buttons hand the loaded order on to payment, timing,
 * change or cancel requests.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;

/**
 * 新建订单
 */
public class StudyNewOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the intent extra "orderid". It is -1 when absent, and then neither the detail
	 * request nor any state poll is sent.
	 */
	private int orderid;
	private String orderStr;

	private ImageView receiveImg, serviceingImg, serviceImg, line1Img, line2Img, line3Img;

	private LinearLayout phoneLinear;
	private Button receiveBtn,changeBtn,cancelBtn;
	private TextView orderIdTxt,booktimeTxt,nameTxt,phoneTxt,stateTxt,priceTxt;
	private Button payBtn;
	private Mine mine;

	/**
	 * Created during construction on the activity's thread, so the polling runnable and the view
	 * changes it causes run on that thread.
	 */
	private Handler handler = new Handler();
	private boolean destroyed;

	/**
	 * Reposts itself one second after each run, so once started it keeps sending one state query
	 * per second until onDestroy removes it.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			update();// 定时更新订单状态
			handler.postDelayed(this, 1000);
		}
	};
	/**
	 * Null until the detail answer parses. The receive, pay, change and cancel handling all read
	 * it.
	 */
	private Order order;
	/**
	 * Receives the answer to each poll and passes the parsed state straight to setState.
	 */
	private NetWorkCallBack<BaseResult> orderStateCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int state = JsonUtils.parseState(json);
			setState(state);
		}
	};
	private void update() {
		if(orderid!=-1)
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryOrderState(orderid+""), orderStateCallBack);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_new_order);
		initView();
		// Must come after initView, because the detail callback and setState write to the views
		// looked up there.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the self-reposting runnable keeps polling and updating views after the
		// activity is gone; a detail answer arriving later starts no polling.
		destroyed = true;
		handler.removeCallbacks(runnable);
	}

	private void initData() {
		orderid = getIntent().getExtras().getInt("orderid", -1);
		// The cached "mine" object supplies the school id for the change button and the uid and
		// name for cancelling.
		mine = (Mine) App.get("mine");
		if(orderid!=-1)
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryOrderDetail(orderid+"", 1),
				orderDetailCallBack);
	}

	private NetWorkCallBack<BaseResult> orderDetailCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			order = JsonUtils.parseOrderDetail(json);
			if(order==null){
				toast("抱歉，没能加载到订单数据");
			}else{
				// Polling starts only here, one second after a detail answer that parses. A null
				// parse shows a toast and never starts polling.
				if (!destroyed) {
					handler.postDelayed(runnable, 1000);
				}
				setState(order.getState());
				try{
				// Keeps characters 5 through 15, so a 19-character time string shows 11
				// characters. A string shorter than 16 characters throws, shows the data-error
				// toast, and leaves the id, name and phone views unset.
				booktimeTxt.setText(order.getBookingTime().substring(5,16));
				orderIdTxt.setText(order.getOrderId());
				nameTxt.setText(order.getStudentName());
				phoneTxt.setText(order.getPhone());
				}catch(Exception e){
					toast("数据异常");
				}
			}
			
		}

	};

	/**
	 * State 1, and any code with no case, changes nothing. States 2, 6, 7 and 8 hide the receive,
	 * change and cancel buttons. State 3 shows receive and hides cancel, and state 9 only shows
	 * cancel. The progress icons fill left to right: 3 marks the first step, 5 the first two, and
	 * 7 or 8 all three. Views are never reset first, so a button hidden by one poll stays hidden
	 * unless a later state shows it again.
	 */
	private void setState(int state) {
		switch (state) {
		case 1:// 未被接单
			
			break;
		case 2:// 已被接单
			receiveBtn.setVisibility(View.GONE);
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			break;
		case 3:// 上课
			receiveBtn.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.GONE);
			line1Img.setImageResource(R.drawable.order_line_press);
			receiveImg.setImageResource(R.drawable.receive_ok_press);
			break;
		case 9:// 取消订单
			cancelBtn.setVisibility(View.VISIBLE);
			break;
		case 5:// 未支付
			line1Img.setImageResource(R.drawable.order_line_press);
			receiveImg.setImageResource(R.drawable.receive_ok_press);
			line2Img.setImageResource(R.drawable.order_line_press);
			serviceingImg.setImageResource(R.drawable.serviceing_press);
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
			break;
		case 6:// 已支付
			receiveBtn.setVisibility(View.GONE);
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
			break;
		case 7:// 已评价
		case 8:// 结束订单
			// State 7 falls through to here and is drawn the same as 8.
			line1Img.setImageResource(R.drawable.order_line_press);
			receiveImg.setImageResource(R.drawable.receive_ok_press);
			line2Img.setImageResource(R.drawable.order_line_press);
			serviceingImg.setImageResource(R.drawable.serviceing_press);
			line3Img.setImageResource(R.drawable.order_line_press);
			serviceImg.setImageResource(R.drawable.pay_ok_press);
			receiveBtn.setVisibility(View.GONE);
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			break;
		}

	}

	private void initView() {

		getTitleBar().setTitle("订单");
		receiveImg = (ImageView) findViewById(R.id.current_order_receive);
		serviceingImg = (ImageView) findViewById(R.id.current_order_serviceing);
		serviceImg = (ImageView) findViewById(R.id.current_order_service);
		line1Img = (ImageView) findViewById(R.id.current_order_line_1);
		line2Img = (ImageView) findViewById(R.id.current_order_line_2);
		line3Img = (ImageView) findViewById(R.id.current_order_line_3);

		receiveBtn = (Button) findViewById(R.id.new_order_receive);
		receiveBtn.setOnClickListener(this);
		
		changeBtn = (Button) findViewById(R.id.new_order_change);
		changeBtn.setOnClickListener(this);
		
		cancelBtn = (Button) findViewById(R.id.new_order_refuse);
		cancelBtn.setOnClickListener(this);
		
		orderIdTxt = (TextView) findViewById(R.id.new_order_id);
		booktimeTxt = (TextView) findViewById(R.id.new_order_booktime);
		nameTxt = (TextView) findViewById(R.id.new_order_name);
		phoneTxt = (TextView) findViewById(R.id.new_order_phone);
		stateTxt = (TextView) findViewById(R.id.new_order_state);
		priceTxt = (TextView) findViewById(R.id.new_order_price);
		phoneTxt = (TextView) findViewById(R.id.new_order_phone);

		payBtn = (Button) findViewById(R.id.new_order_pay);

		phoneLinear = (LinearLayout) findViewById(R.id.new_order_phone_linear);
		// The phone row, not the phone text, carries the click that starts a call with the
		// displayed number.
		phoneLinear.setOnClickListener(this);

		payBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_order_phone_linear:
			call(phoneTxt.getText().toString());
			break;
		case R.id.new_order_pay:
	    	Bundle b2 = new Bundle();
			b2.putSerializable("order", order);
			openActivityAndFinish(PayActivity.class, b2);
			break;
		case R.id.new_order_receive:
			// Both branches send the order plus a "time" list of 1, 0, 0 to TimeOrderActivity and
			// close this screen; nothing happens until the order is loaded.
			if (order == null) {
				break;
			}
			if (order.getState() == 5) {
				Bundle pBundle = new Bundle();
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(1);
				list.add(0);
				list.add(0);
				pBundle.putIntegerArrayList("time", list);
				pBundle.putSerializable("order", order);
				openActivityAndFinish(TimeOrderActivity.class, pBundle);
			} else {
				Bundle pBundle = new Bundle();
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(1);
				list.add(0);
				list.add(0);
				pBundle.putIntegerArrayList("time", list);
				pBundle.putSerializable("order", order);
				openActivityAndFinish(TimeOrderActivity.class, pBundle);
				mine = (Mine) App.get("mine");
				// Stores the id followed by a comma, for example id 123 gives "123,".
				orderStr = order.getOrderId() + ",";
			}
			break;
		case R.id.new_order_change:
			Bundle b = new Bundle();
			// Takes the school id from the cached mine object. This path uses openActivity rather
			// than openActivityAndFinish.
			b.putInt("jxid", mine.getSchoolId());
			b.putSerializable("order", order);
			openActivity(ChangeOrderActivity.class,b);
			break;
		case R.id.new_order_refuse:
			// Sends the coach uid and the numeric order id from the intent. The answer goes to
			// cancelOrderCallBack.
			NetWorkUtils.getInstance().work(NetInterface.getInstance().agreeCancelOrder(mine.getUid(), orderid),
					cancelOrderCallBack);
			break;
		default:
			break;
		}
	}

	private NetWorkCallBack<BaseResult> receiverOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int msg = JsonUtils.parseMsg(json);
			if (msg == 1) {// 抢单成功
			    Mine mine = (Mine) App.get("mine");	     
			}
		}
	};
	private NetWorkCallBack<BaseResult> classOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Shows the toast only when parseMsg returns 1. Any other code is silent.
			int code = JsonUtils.parseMsg(json);
			if (code == 1) {
				toast("已上课");
			}
		}

	};
	private NetWorkCallBack<BaseResult> cancelOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// Only code 1 counts as success. Other codes produce no toast and no push.
			int code = JsonUtils.parseMsg(json);
			if (code == 1) {
				toast("销单成功");
				// After a successful cancel, the student is notified by phone number once the order
				// is known. The push result is ignored.
				if (order != null) {
					NetWorkUtils.getInstance().work(
							NetInterface.getInstance().pushOrder("您的订单" + order.getOrderId()+"被教练"+mine.getName()+"取消了", "", 0, order.getPhone()),
							pushCallBack);
				}
			}
		}
	};
	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

		}

	};
}
