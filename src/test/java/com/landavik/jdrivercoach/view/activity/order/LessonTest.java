/*
 * Follows an order through a class: StudyNewOrderActivity shows the order, TimeOrderActivity times
 * the class and ends it, and StudyPayActivity records the payment. bindTimer runs before every
 * test and registers a real ClassTimeService binder so that the timer screen's bind gets a working
 * service. The order states seen are 1 not started, 2 accepted, 5 in class, 6 ended, 7 paid, 9
 * cancel requested and 4 cancelled. wait() moves the main looper's clock, which drives both the
 * timer ticks and the order polling.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.service.ClassTimeService;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonTest extends StubServerCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Binding ClassTimeService hands over the real service, as the system would. */
	@Before
	public void bindTimer() {
		// Built through Robolectric so that onBind returns the service's own binder; the shadow
		// application then hands that binder to any bind for this intent.
		ClassTimeService s = Robolectric.buildService(ClassTimeService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ClassTimeService.class),
				new ComponentName(app, ClassTimeService.class), s.onBind(null));
	}

	/**
	 * Logs in coach 1 before starting, and passes the order id under "orderid".
	 */
	private StudyNewOrderActivity order(int id) throws Exception {
		login(1);
		return start(StudyNewOrderActivity.class, new Intent(app, StudyNewOrderActivity.class).putExtra("orderid", id));
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Moves the main looper's clock by ms so that scheduled ticks and polls run, then settles any
	 * server replies they caused.
	 */
	private void wait(int ms) throws Exception {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		settle();
	}

	/** Counts two seconds on the timer, stops it, and checks it stays stopped. */
	private void time(TimeOrderActivity t) throws Exception {
		t.findViewById(R.id.time_star).performClick();
		wait(2000);
		assertEquals("00:00:03", text(t, R.id.time));
		t.findViewById(R.id.time_end).performClick();
		wait(3000);
		assertEquals("00:00:03", text(t, R.id.time));
	}

	/**
	 * In these confirm dialogs nifty_button1 confirms and nifty_button2 cancels.
	 */
	private void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void classIsTimedEndedAndPaid() throws Exception {
		// Order 5 (student 刘芳) has started class: state 5.
		StudyNewOrderActivity s = order(5);
		assertEquals("JD20250005", text(s, R.id.new_order_id));
		assertEquals("刘芳", text(s, R.id.new_order_name));
		assertEquals(View.VISIBLE, s.findViewById(R.id.new_order_pay).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.new_order_receive).getVisibility());
		s.findViewById(R.id.new_order_receive).performClick();
		TimeOrderActivity t = next(s, TimeOrderActivity.class);
		time(t);
		// o is the live server row, so each later assert reads the state that the last click left.
		JSONObject o = server.find("dingdan", "DingdanId", 5);
		// 取消 ends nothing
		t.findViewById(R.id.time_end_class).performClick();
		click(R.id.nifty_button2);
		settle();
		assertEquals(5, o.getInt("Zhuangtai"));
		t.findViewById(R.id.time_end_class).performClick();
		click(R.id.nifty_button1);
		settle();
		assertEquals(6, o.getInt("Zhuangtai"));
		assertEquals("已下课", toast());
		// the pay screen opens last, over the order list
		StudyPayActivity p = next(t, StudyPayActivity.class);
		// Started activities are taken most recent first, so the pay screen comes before the order
		// list, and that list holds only this one order.
		NewOrderListActivity list = next(t, NewOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.list);
		assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		assertTrue(t.isFinishing());
		assertEquals("JD20250005", text(p, R.id.pay_orderid));
		((EditText) p.findViewById(R.id.pay_price2)).setText("100");
		p.findViewById(R.id.pay_btn).performClick();
		settle();
		assertEquals(7, o.getInt("Zhuangtai"));
		assertEquals(100.0, o.getDouble("Shifujine"), 0);
		assertEquals(15, o.getInt("Ticheng"));
		assertEquals("支付成功", toast());
		assertEquals("13900000012", server.table("push").getJSONObject(0).getString("alias"));
		assertEquals(FragmentChangeActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void comingOrderOpensTheTimer() throws Exception {
		// Opened with no login and no order id, so the timer that follows has no order behind it.
		ComeOrderActivity c = start(ComeOrderActivity.class, new Intent(app, ComeOrderActivity.class));
		c.findViewById(R.id.come_order_come).performClick();
		StudyOrderActivity s = next(c, StudyOrderActivity.class);
		s.findViewById(R.id.study_order_class).performClick();
		TimeOrderActivity t = next(s, TimeOrderActivity.class);
		time(t);
		// without an order, ending the class only closes the timer
		t.findViewById(R.id.time_end_class).performClick();
		click(R.id.nifty_button1);
		assertTrue(t.isFinishing());
		assertNull(shadowOf(t).getNextStartedActivity());
	}

	@Test
	public void pollingShowsTheCancelRequestAndCancelling() throws Exception {
		StudyNewOrderActivity s = order(1);
		assertEquals(View.GONE, s.findViewById(R.id.new_order_refuse).getVisibility());
		// The student asks to cancel; the next poll shows the cancel button.
		server.find("dingdan", "DingdanId", 1).put("Zhuangtai", 9);
		wait(1000);
		assertEquals(View.VISIBLE, s.findViewById(R.id.new_order_refuse).getVisibility());
		s.findViewById(R.id.new_order_refuse).performClick();
		settle();
		// Cancelling moves the order to 4 and pushes a notice naming the order number to the
		// student's alias.
		assertEquals(4, server.find("dingdan", "DingdanId", 1).getInt("Zhuangtai"));
		assertEquals("销单成功", toast());
		JSONObject push = server.table("push").getJSONObject(0);
		assertEquals("13900000011", push.getString("alias"));
		assertEquals("您的订单JD20250001被教练王建国取消了", push.getString("title"));
	}

	@Test
	public void classNotStartedIsNotEndedAndPaidOrderIsNotPaidTwice() throws Exception {
		// Order 1 was never started (state 1): ending it fails and opens nothing.
		StudyNewOrderActivity s = order(1);
		s.findViewById(R.id.new_order_receive).performClick();
		TimeOrderActivity t = next(s, TimeOrderActivity.class);
		t.findViewById(R.id.time_end_class).performClick();
		click(R.id.nifty_button1);
		settle();
		// The order stays at 1 and the timer starts nothing, so no pay screen follows.
		assertEquals(1, server.find("dingdan", "DingdanId", 1).getInt("Zhuangtai"));
		assertNull(shadowOf(t).getNextStartedActivity());
		// The pay screen gets a copy of the timer's intent, so it carries the same extras, pointed
		// at StudyPayActivity.
		StudyPayActivity p = start(StudyPayActivity.class, new Intent(t.getIntent()).setClass(app, StudyPayActivity.class));
		// Meanwhile the student has paid.
		server.find("dingdan", "DingdanId", 1).put("Zhuangtai", 7);
		// Because the row now reads 7, paying is refused with a toast, no push is sent, and no
		// screen is started.
		p.findViewById(R.id.pay_btn).performClick();
		settle();
		assertEquals("学员已支付成功，无需再次支付", toast());
		assertEquals(0, server.table("push").length());
		assertNull(shadowOf(p).getNextStartedActivity());
	}
}
