/*
 * Shows one order whose id comes from the intent extras and lets the user act on it. initData
 * sends two requests: one for the order detail, and one that decides whether the boarding button
 * appears. When the detail arrives it is stored in order, copied into the text views, and a
 * one-second polling loop starts. Each poll feeds the returned state code to setState, which
 * switches step icons and button visibility. Clicks either send requests whose callbacks update
 * the screen or close it, or they open other screens with the stored order; onDestroy stops the
 * loop.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.landavik.jdrivercoach.util.dialog.Effectstype;
import com.landavik.jdrivercoach.util.dialog.NiftyDialogBuilder;
import com.landavik.jdrivercoach.view.activity.progress.ProgressActivity;

/**
 * Every clickable view bound in initView registers this activity as its listener, so all taps
 * arrive in onClick and are told apart by view id.
 */
public class NewOrderActivity extends BaseActivity implements OnClickListener {	
		
	private TextView orderIdTxt, subjectTxt, nameTxt, dateTxt, timeTxt,
			phoneTxt,booktimeTxt,typeTxt;
	
	private LinearLayout phoneLinear,progressLinear;
	
	private ImageView orderImg,receiveImg,serviceingImg,serviceImg;
	
	private ImageView line1Img,line2Img,line3Img;
	
	private Button receiveBtn,changeBtn,cancelBtn,clearBtn,payBtn,reviewBtn;
	
	private Button carBtn;
	
	private Mine mine;
	
	private Order order;
	/**
	 * Stays -1 when the extras carry no "orderid"; initData and update then send no request, so
	 * polling never starts and the screen stays empty.
	 */
	private int orderid;
	
	/**
	 * Created while the activity is constructed on the main thread, so the runnable posted to it
	 * may touch views directly.
	 */
	private Handler handler = new Handler();
	/**
	 * Set in onDestroy and read by the detail callback, which can answer after the screen is gone.
	 */
	private boolean destroyed;
	// Polls the order state once per second
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			update();
			// Reposts itself without waiting for the state answer, so the loop runs until
			// removeCallbacks; answers slower than a second can overlap.
			handler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * The answer goes to orderStateCallBack, which hands the parsed code to setState.
	 */
	private void update(){
		if(orderid!=-1){
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryOrderState(orderid+""), orderStateCallBack);		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order);
		// Must run before initData because every callback writes into views looked up here.
		initView();
		initData();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the self-reposting runnable would keep issuing requests and touching views
		// after the screen is gone; a detail answer arriving later starts no polling.
		destroyed = true;
		handler.removeCallbacks(runnable);
	}

	private void initData() {
		orderid = getIntent().getExtras().getInt("orderid", -1);
		mine = (Mine) App.get("mine");
		if(orderid!=-1){
			// These two requests are independent, and their answers may arrive in either order.
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryOrderDetail(orderid+"",mine.getSchoolId()), orderDetailCallBack);
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryCar(orderid+"",mine.getUid()), carCallBack);//是否有权上车
		}
	}

	/**
	 * Only codes 1, 2, 3, 5, 6, 7, 8 and 9 change anything, and other codes leave the screen as it
	 * is. Icons are only ever set to their done images and never reset, so the progress bar cannot
	 * move back. For example, state 6 marks the first three steps done, and a later 8 adds the
	 * fourth. Buttons hidden by one state stay hidden unless another state shows them again.
	 */
	private void setState(int state) {
		if(state==1){
			receiveBtn.setVisibility(View.VISIBLE);
		}else if(state==2){//订单接受
			receiveBtn.setVisibility(View.GONE);
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);			
		}else if(state==3){
			cancelBtn.setVisibility(View.GONE);
		}else if(state==7){
			orderImg.setImageResource(R.drawable.icon_wancheng);
		}else if(state==8){
			orderImg.setImageResource(R.drawable.icon_wancheng);
			line1Img.setImageResource(R.drawable.order_line_press);
			receiveImg.setImageResource(R.drawable.icon_wancheng);
				line2Img.setImageResource(R.drawable.order_line_press);
				serviceingImg.setImageResource(R.drawable.icon_wancheng);
				line3Img.setImageResource(R.drawable.order_line_press);
				serviceImg.setImageResource(R.drawable.icon_wancheng);
			receiveBtn.setVisibility(View.GONE);
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			clearBtn.setVisibility(View.GONE);
		}else if(state==5){
			orderImg.setImageResource(R.drawable.icon_wancheng);
			line1Img.setImageResource(R.drawable.order_line_press);
			receiveImg.setImageResource(R.drawable.icon_wancheng);
			
				line2Img.setImageResource(R.drawable.order_line_press);
				serviceingImg.setImageResource(R.drawable.icon_wancheng);
			
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			// order is non-null here because polling starts only after the detail callback has
			// stored a parsed order.
			if(order.getIsJiaoReview()==0){
				reviewBtn.setVisibility(View.VISIBLE);
			}
		}else if(state==6){
			orderImg.setImageResource(R.drawable.icon_wancheng);
			line1Img.setImageResource(R.drawable.order_line_press);
			receiveImg.setImageResource(R.drawable.icon_wancheng);
				line2Img.setImageResource(R.drawable.order_line_press);
				serviceingImg.setImageResource(R.drawable.icon_wancheng);
			receiveBtn.setVisibility(View.GONE);
			changeBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			clearBtn.setVisibility(View.GONE);
			if(order.getIsJiaoReview()==0){
				reviewBtn.setVisibility(View.VISIBLE);
			}
		}else if(state==9){
			// The only branch that shows the cancel button again after states 2, 3, 5, 6 or 8 hid
			// it.
			cancelBtn.setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.GONE);
		}
	}

	private void initView() {
		getTitleBar().setTitle("订单");
		orderImg = (ImageView) findViewById(R.id.current_order_order);
		receiveImg = (ImageView) findViewById(R.id.current_order_receive);
		serviceingImg = (ImageView) findViewById(R.id.current_order_serviceing);
		serviceImg = (ImageView) findViewById(R.id.current_order_service);
		line1Img = (ImageView) findViewById(R.id.current_order_line_1);
		line2Img = (ImageView) findViewById(R.id.current_order_line_2);
		line3Img = (ImageView) findViewById(R.id.current_order_line_3);
		
		receiveBtn = (Button) findViewById(R.id.new_order_receive);
		reviewBtn = (Button) findViewById(R.id.new_order_review);
		reviewBtn.setOnClickListener(this);
		receiveBtn.setOnClickListener(this);
		progressLinear = (LinearLayout) findViewById(R.id.new_order_progress);
		progressLinear.setOnClickListener(this);
		changeBtn = (Button) findViewById(R.id.new_order_change);
		changeBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.new_order_refuse);
		cancelBtn.setOnClickListener(this);
		orderIdTxt = (TextView) findViewById(R.id.new_order_id);
		booktimeTxt = (TextView) findViewById(R.id.new_order_booktime);
		nameTxt = (TextView) findViewById(R.id.new_order_name);
		phoneTxt = (TextView) findViewById(R.id.new_order_phone);
		subjectTxt = (TextView) findViewById(R.id.new_order_subject);
		dateTxt = (TextView) findViewById(R.id.new_order_date);
		typeTxt = (TextView) findViewById(R.id.new_order_type);
		timeTxt = (TextView) findViewById(R.id.new_order_time);
		phoneTxt = (TextView) findViewById(R.id.new_order_phone);
		payBtn = (Button) findViewById(R.id.new_order_pay);
		phoneLinear = (LinearLayout) findViewById(R.id.new_order_phone_linear);
		carBtn = (Button) findViewById(R.id.current_order_car);
		carBtn.setOnClickListener(this);
		phoneLinear.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		clearBtn = (Button) findViewById(R.id.new_order_clear);
		clearBtn.setOnClickListener(this);
	}

	private NetWorkCallBack<BaseResult> orderStateCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// The parsed code goes to setState unchecked, and an unknown code changes nothing.
			int state = JsonUtils.parseState(result);
			setState(state);
		}
	};
	
	private NetWorkCallBack<BaseResult> orderDetailCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// A null result means the detail could not be parsed; then no polling starts and the
			// views keep their layout text.
			order = JsonUtils.parseOrderDetail(result);
			if(order==null){
				toast("抱歉，没能加载到订单数据");
			}else{				
				// Guards against starting the loop after onDestroy has already removed callbacks,
				// which would leave it running with no screen.
				if (!destroyed) {
					handler.postDelayed(runnable, 1000);
				}
				// Applies the state from the detail at once instead of waiting a second for the
				// first poll.
				setState(order.getState());
				try {
					// Keeps characters 5 to 15; for a value shaped like "YYYY-MM-DD HH:MM:SS" that
					// is "MM-DD HH:MM". A shorter string throws, and the catch below shows a
					// toast. Views set before the throw keep their new text, and later ones stay
					// unset.
					booktimeTxt.setText(order.getBookingTime().substring(5, 16));
					orderIdTxt.setText(order.getOrderId());
					subjectTxt.setText(order.getSubject());
					nameTxt.setText(order.getStudentName());
					typeTxt.setText(order.getType());
					dateTxt.setText(order.getDate());
					// Keeps the first ten characters of the time string; fewer than ten also lands
					// in the catch.
					timeTxt.setText(order.getTime().substring(0, 10));
					phoneTxt.setText(order.getPhone());
				} catch (Exception e) {
					toast("数据异常");
				}
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> receiverOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// A parsed code of 1 counts as success, and any other code leaves the screen
			// unchanged. On success the same buttons are hidden as for state 2, and the first step
			// and line are marked done without waiting for the next poll.
			if(JsonUtils.parseMsg(result)==1){//接单成功
				Mine mine = (Mine) App.get("mine");
				receiveBtn.setVisibility(View.GONE);
				changeBtn.setVisibility(View.GONE);
				cancelBtn.setVisibility(View.GONE);
				line1Img.setImageResource(R.drawable.order_line_press);
				receiveImg.setImageResource(R.drawable.icon_wancheng);
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> classOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			if(JsonUtils.parseMsg(result)==1){//上课成功
				toast("已上课");
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> cancelOrderCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			if(JsonUtils.parseMsg(result)==1){//撤销成功
				toast("销单成功");
				// Tells the student about the cancellation before closing, once the order is known.
				// The push result is ignored because pushCallBack does nothing.
				if (order != null) {
					// The message joins the order id and the user's name from mine, and it is
					// addressed to the phone stored on the order.
					new NetWorkUtils().getInstance().work(new NetInterface().getInstance().pushOrder("您的订单"+order.getOrderId()+"被教练"+mine.getName()+"取消了", "", 0, order.getPhone()), pushCallBack);
				}
				finish();
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> carCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// Only code 1 reveals the button, and any other answer leaves it as the layout set it.
			if(JsonUtils.parseMsg(result)==1){//刷新界面，显示确认上车按钮
				carBtn.setVisibility(View.VISIBLE);
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> submitCarCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// Each known code shows its own toast, and unknown codes are silent. Only code 1 hides
			// the button, so after a failure the user can tap again.
			int code = JsonUtils.parseMsg(result);
			if(code==1){//上车成功
				toast("确认学员上车成功");
				carBtn.setVisibility(View.GONE);
			}else if(code==0){
				toast("确认学员上车失败");
			}else if(code==2){
				toast("教练确认订单状态错误或订单已确认");
			}else if(code==3){
				toast("有此订单");
			}else if(code==4){
				toast("没有此教练");
			}else if(code==5){//学员未确认上车
				toast("学员还未确认");
			}
		}
	};
	
	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
		}
	};
	
	/**
	 * Kept as a field so the anonymous button listeners can dismiss the dialog; a new builder
	 * replaces it on each tap.
	 */
	NiftyDialogBuilder dialogBuilder;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.new_order_phone_linear:
			call(phoneTxt.getText().toString());
			break;
		case R.id.new_order_progress://流程
			// order stays null until the detail callback runs; returning here avoids calling
			// getXid on null.
			if (order == null) {
				break;
			}
			Bundle b2 = new Bundle();
			b2.putInt("xid", order.getXid());
			openActivity(ProgressActivity.class, b2);
			break;
		case R.id.current_order_car://确认上车
			// Uses orderid and mine rather than order, so this works even before the detail has
			// loaded.
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().submitCar(orderid+"",mine.getUid()), submitCarCallBack);
			break;
		case R.id.new_order_pay://支付
			Bundle btoPay = new Bundle();
			btoPay.putSerializable("order", order);
			// Hands the current order object to the payment screen and closes this one.
			openActivityAndFinish(PayActivity.class, btoPay);
			break;
		case R.id.new_order_receive://接单
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().receiverOrder(mine.getUid(),orderid+","), receiverOrderCallBack);
			break;
		case R.id.new_order_review://评价
			Bundle pBundle = new Bundle();
			pBundle.putSerializable("order", order);
			// Passes the stored order to the review screen, the same object the review button's
			// visibility in setState was based on.
			openActivityForResult(ReviewActivity.class, pBundle);
			break;
		case R.id.new_order_change://改签
			Bundle b = new Bundle();
			b.putInt("jxid", mine.getSchoolId());
			b.putSerializable("order", order);
			openActivity(ChangeOrderActivity.class, b);
			break;
		case R.id.new_order_clear://拒单
            // Sends no request; the dialog only offers to dial the number currently shown in
            // phoneTxt, or to close.
            dialogBuilder = new NiftyDialogBuilder(this,R.style.dialog_untran);
            dialogBuilder.withTitle("提示").withTitleColor("#FFFFFF").withDividerColor("#11000000")
                    .withMessage("您没有权限进行拒单，请联系学员取消订单")
                    .withMessageColor("#000000")
                    .withEffect(Effectstype.Fadein)
                    .withButton1Text("联系学员")
                    .withButton2Text("取消")
                    .setButton1Click(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialogBuilder.dismiss();
							call(phoneTxt.getText().toString());
						}
					}).setButton2Click(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialogBuilder.dismiss();
						}
					}).show();
			break;
		case R.id.new_order_refuse://销单			
			// On code 1 the callback toasts, pushes a notice and closes this screen; other codes
			// leave the screen open with no message.
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().agreeCancelOrder(mine.getUid(),orderid), cancelOrderCallBack);//同意撤销
			break;
		}
	}
}
