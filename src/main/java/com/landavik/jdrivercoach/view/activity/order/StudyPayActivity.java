/*
 * Settles an order paid in cash. The order passed under "order" fills the detail views and
 * pre-fills the editable amount with its price, and a reminder dialog about timer trouble appears.
 * Pressing pay sends both the listed price and the entered amount, plus the coach's commission, to
 * the server. On success the student gets a push notice and the screen returns to the coach home
 * page.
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
import com.landavik.jdrivercoach.util.dialog.Effectstype;
import com.landavik.jdrivercoach.util.dialog.NiftyDialogBuilder;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;

/**
 * 现金支付订单，支付成功后回到教练首页
 */
public class StudyPayActivity extends BaseActivity implements View.OnClickListener {
	private Order order;
	private TextView orderIdTxt;
	private TextView timeTxt;
	private TextView nameTxt, phoneTxt;
	private TextView typeTxt;
	private TextView subjecTxt;
	private TextView price1Txt;// 原价
	private EditText priceEdt;
	private TextView dateTxt;
	private Button payBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initData();
		// initView reads the order right away, so initData must run first.
		initView();
	}

	private void initData() {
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
		price1Txt.setText(order.getPrice() + "");
		dateTxt.setText(order.getDate());
		// The editable amount starts at the list price, so the coach only types when charging
		// something different.
		priceEdt.setText(order.getPrice() + "");
		typeTxt.setText(order.getType());

		payBtn.setOnClickListener(this);
		// Shown on every open of this screen. Either button only dismisses the dialog.
		final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(this, R.style.dialog_untran);
		dialogBuilder
				.withTitle("提示")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#FFFFFF")
				.withMessage("如果计时器异常，按实际工作时间收费，并在教练反馈中提交问题订单，以免造成客户投诉")
				.withMessageColor("#F19228")
				.withEffect(Effectstype.Fadein)
				.withButton1Text("确认")
				.withButton2Text("不再提示")
				.setButton1Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:
			Mine mine = (Mine) App.get("mine");
			String money2 = priceEdt.getText().toString();
			// An emptied field falls back to the list price. For example, with price 100 and a
			// blank field, both price arguments become "100".
			if ("".equals(money2))
				money2 = order.getPrice() + "";
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().payOrder(order.getXid(), order.getId(), order.getPrice() + "", money2,
							order.getJid(), (int) Math.round(mine.getTicheng() * 100.0), "现金支付"), payCallBack);
			break;

		default:
			break;
		}
	}

	private NetWorkCallBack<BaseResult> payCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int msg = JsonUtils.parseMsg(json);
			// Code 1 means paid: push a notice, go home and close this screen. Code 2 only shows a
			// toast and stays here. Any other code does nothing.
			if (msg == 1) {
				toast("支付成功");
				NetWorkUtils.getInstance().work(
						NetInterface.getInstance().pushOrder("支付成功：您已支付成功", "", 0, order.getPhone()), pushCallBack);
				openActivity(FragmentChangeActivity.class);// 跳回教练首页
				finish();
			} else if (msg == 2) {
				toast("学员已支付成功，无需再次支付");
			}
		}
	};

	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

		}

	};
}
