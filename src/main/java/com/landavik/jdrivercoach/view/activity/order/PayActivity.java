/*
 * Shows one order passed in the intent and records its payment. initData reads the Order extra,
 * and initView fills the fields and pre-fills the amount with the list price. The pay button sends
 * both prices along with the current Mine's ticheng. On success, the callback sends a push message
 * to the order's phone, opens FragmentChangeActivity and finishes this screen.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;

/**
 * 支付页面*
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
	private Order order;
	private TextView orderIdTxt;
	private TextView timeTxt;
	private TextView nameTxt;
	private TextView subjecTxt;
	private TextView phoneTxt;
	private TextView price1Txt;
	private TextView dateTxt;
	private EditText priceEdt;
	private Button payBtn;
	private TextView typeTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initData();
		initView();

	}

	private void initData() {
		// Requires an Order extra under the key order; it is set before initView reads it.
		order = (Order) getIntent().getExtras().getSerializable("order");
	}

	private void initView() {
		getTitleBar().setTitle("支付");
		orderIdTxt = (TextView) findViewById(R.id.pay_orderid);
		timeTxt = (TextView) findViewById(R.id.pay_time);
		nameTxt = (TextView) findViewById(R.id.pay_name);
		subjecTxt = (TextView) findViewById(R.id.pay_subject);
		phoneTxt = (TextView) findViewById(R.id.pay_phone);
		price1Txt = (TextView) findViewById(R.id.pay_price1);
		dateTxt = (TextView) findViewById(R.id.pay_date);
		priceEdt = (EditText) findViewById(R.id.pay_price2);
		payBtn = (Button) findViewById(R.id.pay_btn);
		typeTxt = (TextView) findViewById(R.id.pay_type);

		orderIdTxt.setText(order.getOrderId());
		timeTxt.setText(order.getBookingTime());
		nameTxt.setText(order.getStudentName());
		subjecTxt.setText(order.getSubject());
		phoneTxt.setText(order.getPhone());
		// The price is numeric, so + "" turns it into text for setText.
		price1Txt.setText(order.getPrice() + "");
		dateTxt.setText(order.getDate());
		// The amount field starts at the list price and can be edited before paying.
		priceEdt.setText(order.getPrice() + "");
		typeTxt.setText(order.getType());

		payBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:
			Mine mine = (Mine) App.get("mine");
			String money2 = priceEdt.getText().toString();
			// An empty field falls back to the list price, so clearing the field pays the full
			// price; any other text is sent as typed.
			if ("".equals(money2)) {
				money2 = order.getPrice() + "";
			}
			// Both the list price and the entered amount are sent. ticheng is scaled by 100 and
			// rounded to an int: 0.25 gives 25, and 0.29 gives 29. A logged-in Mine is required here.
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().payOrder(order.getXid(),
							order.getId(), order.getPrice() + "", money2,
							order.getJid(), (int) Math.round(mine.getTicheng() * 100.0),
							"现金支付"), payCallBack);
			break;
		}
	}

	// 支付
	private NetWorkCallBack<BaseResult> payCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			// Code 1 means the payment was recorded; code 2 means the student has already paid,
			// and the screen stays open; other codes do nothing.
			int msg = JsonUtils.parseMsg(json);
			if (msg == 1) {
				toast("支付成功");
				// Notifies the order's phone number; pushCallBack ignores the reply.
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().pushOrder(
								"支付成功：您已支付成功", "", 0, order.getPhone()),
						pushCallBack);
				// Returns to FragmentChangeActivity, and finish removes this screen from the back
				// stack.
				openActivity(FragmentChangeActivity.class);
				PayActivity.this.finish();
			} else if (msg == 2) {
				toast("学员已支付成功，无需再次支付");
			}
		}
	};
	/**
	 * Receives the push reply and does nothing with it.
	 */
	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

		}
	};

}
