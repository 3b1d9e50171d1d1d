/*
 * Drives the coach's payment flow starting from the order screen. payIntent captures the intent
 * the order screen fires as it closes. The pay screen is then started with that intent. pay types
 * an amount, taps pay and checks what reached the stub server: the order's state, the paid amount,
 * the percent share, one push to the student, and the jump home. The second order in the first
 * test was already paid, so it may only toast and must leave the push table alone.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends StubServerCase {

	/** The pay intent the order screen sends for that order; the screen closes. */
	private Intent payIntent(int orderid) throws Exception {
		NewOrderActivity o = start(NewOrderActivity.class, NewOrderTest.detail(orderid));
		o.findViewById(R.id.new_order_pay).performClick();
		// The order screen must close itself when it hands over to payment.
		assertTrue(o.isFinishing());
		Intent i = shadowOf(o).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Pays with the amount typed and checks the order, the push and the way home. */
	private void pay(Activity a, String typed, int orderid, double paid) throws Exception {
		((EditText) a.findViewById(R.id.pay_price2)).setText(typed);
		a.findViewById(R.id.pay_btn).performClick();
		settle();
		assertEquals("支付成功", toast());
		JSONObject o = server.find("dingdan", "DingdanId", orderid);
		// State 7 is what balance_order writes for a paid order, and Shifujine holds the amount
		// sent rather than the list price.
		assertEquals(7, o.getInt("Zhuangtai"));
		assertEquals(paid, o.getDouble("Shifujine"), 0.001);
		assertEquals(29, o.getInt("Ticheng"));
		// The payment checked here is expected to produce the first row of the push table, so
		// index 0 is read.
		JSONObject push = server.table("push").getJSONObject(0);
		assertEquals("支付成功：您已支付成功", push.getString("title"));
		// The push is addressed to the student's phone number, found through the order's Xid.
		assertEquals(server.find("user", "Uid", o.getInt("Xid")).getString("Dianhua"), push.getString("alias"));
		assertEquals(FragmentChangeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void payRecordsTheAmountPushesAndGoesHome() throws Exception {
		// Set before login, because the login answer is a copy of this user row taken at that
		// moment; pay expects the 0.29 back as Ticheng 29.
		server.find("user", "Uid", 1).put("Tichengbili", 0.29);
		login(1);
		PayActivity a = start(PayActivity.class, payIntent(6));
		// The list price of order 6 is shown before anything is typed; 100 is then paid, which is
		// less than the list price.
		assertEquals("120.0", ((TextView) a.findViewById(R.id.pay_price1)).getText().toString());
		pay(a, "100", 6, 100);

		a = start(PayActivity.class, payIntent(7));
		// Order 7 is already in state 7, for which balance_order answers 2. The screen must stay
		// open, and the push count stays at the one row from order 6.
		a.findViewById(R.id.pay_btn).performClick();
		settle();
		assertEquals("学员已支付成功，无需再次支付", toast());
		assertFalse(a.isFinishing());
		assertEquals(1, server.table("push").length());
	}

	@Test
	public void studyPayFallsBackToTheListPrice() throws Exception {
		server.find("user", "Uid", 1).put("Tichengbili", 0.29);
		login(1);
		// The study pay screen takes the same intent, retargeted to its own class.
		StudyPayActivity a = start(StudyPayActivity.class, payIntent(5).setClass(RuntimeEnvironment.getApplication(), StudyPayActivity.class));
		// The dialog shown on start is dismissed through its first button, and the screen must
		// stay open afterwards.
		ShadowDialog.getLatestDialog().findViewById(R.id.nifty_button1).performClick();
		assertFalse(a.isFinishing());
		// An empty amount falls back to the list price, so 120 is recorded.
		pay(a, "", 5, 120);
	}
}
