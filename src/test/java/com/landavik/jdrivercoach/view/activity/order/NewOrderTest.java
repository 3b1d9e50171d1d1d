/*
 * Covers NewOrderActivity, the detail screen of one order: filling its fields from the list,
 * accepting, following the polled state, confirming the student is in the car, cancelling with a
 * push, refusing by phoning the student, and opening the progress screen. detail() builds the
 * intent carrying "orderid" and is shared with ChangeOrderTest. Two tests run
 * StudyNewOrderActivity through the same paths: when the detail fails to load it must open nothing
 * yet still allow cancelling, and leaving before the detail arrives must leave nothing scheduled
 * on the main looper.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.progress.ProgressActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewOrderTest extends StubServerCase {

	/**
	 * Package-private so ChangeOrderTest can open the same detail screen.
	 */
	static Intent detail(int orderid) {
		return new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class).putExtra("orderid", orderid);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void listOpensDetailThatAcceptsAndFollowsThePolledState() throws Exception {
		login(1);
		NewOrderListActivity list = start(NewOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewOrderListActivity.class)
				.putExtra("booktime", "08:00-10:00").putExtra("orderidlist", "2,1"));
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 2, 0);
		NewOrderActivity a = next(list, NewOrderActivity.class);
		JSONObject o = server.find("dingdan", "DingdanId", 1);
		assertEquals("JD20250001", text(a, R.id.new_order_id));
		// The booked time shows characters 5 to 15 of Xiadanshijian, and the class day shows the
		// first ten characters of Yuyueshijian.
		assertEquals(o.getString("Xiadanshijian").substring(5, 16), text(a, R.id.new_order_booktime));
		assertEquals("张小明", text(a, R.id.new_order_name));
		assertEquals("13900000011", text(a, R.id.new_order_phone));
		assertEquals("科三", text(a, R.id.new_order_subject));
		assertEquals("08:00-10:00", text(a, R.id.new_order_date));
		assertEquals(o.getString("Yuyueshijian").substring(0, 10), text(a, R.id.new_order_time));

		a.findViewById(R.id.new_order_receive).performClick();
		settle();
		// Accepting moves the order to 2 and hides both the accept button and the transfer button.
		assertEquals(2, o.getInt("Zhuangtai"));
		assertEquals(View.GONE, shown(a, R.id.new_order_receive));
		assertEquals(View.GONE, shown(a, R.id.new_order_change));

		o.put("Zhuangtai", 9); // the student asks to cancel
		// One second of looper time lets one poll see state 9; the refuse button then shows and
		// the clear button hides.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		settle();
		assertEquals(View.VISIBLE, shown(a, R.id.new_order_refuse));
		assertEquals(View.GONE, shown(a, R.id.new_order_clear));
	}

	@Test
	public void boardingToastsEachAnswer() throws Exception {
		login(1);
		NewOrderActivity a = start(NewOrderActivity.class, detail(3));
		View car = a.findViewById(R.id.current_order_car);
		assertEquals(View.VISIBLE, car.getVisibility());
		JSONObject o = server.find("dingdan", "DingdanId", 3);
		JSONObject coach = server.find("user", "Uid", 1);
		// Each case breaks one condition and expects its own toast: the student has not confirmed,
		// the order belongs to coach 2, or the coach's Leixing is 2. The old value is put back
		// after each case so that only one condition is broken at a time.
		String[][] cases = { { "XueyuanShangche", "0", "学员还未确认" }, { "Jid", "2", "确认学员上车失败" },
				{ "Leixing", "2", "没有此教练" } };
		for (String[] c : cases) {
			// Leixing is read from the coach's user row; the other fields are on the order row.
			JSONObject row = c[0].equals("Leixing") ? coach : o;
			Object old = row.get(c[0]);
			row.put(c[0], Integer.parseInt(c[1]));
			car.performClick();
			settle();
			assertEquals(c[2], toast());
			row.put(c[0], old);
		}
		// With every value restored, the confirmation succeeds, hides the car button and sets
		// JiaolianShangche to 1; a second click is then refused because the order is already
		// confirmed.
		car.performClick();
		settle();
		assertEquals("确认学员上车成功", toast());
		assertEquals(View.GONE, car.getVisibility());
		assertEquals(1, o.getInt("JiaolianShangche"));
		car.performClick();
		settle();
		assertEquals("教练确认订单状态错误或订单已确认", toast());
	}

	@Test
	public void cancelPushesToTheStudentAndCloses() throws Exception {
		login(1);
		NewOrderActivity a = start(NewOrderActivity.class, detail(9));
		// Order 9 is already in state 9, so the refuse button is visible as soon as the screen
		// opens.
		assertEquals(View.VISIBLE, shown(a, R.id.new_order_refuse));
		a.findViewById(R.id.new_order_refuse).performClick();
		settle();
		assertEquals("销单成功", toast());
		assertEquals(4, server.find("dingdan", "DingdanId", 9).getInt("Zhuangtai"));
		JSONObject push = server.table("push").getJSONObject(0);
		assertEquals("您的订单JD20250009被教练王建国取消了", push.getString("title"));
		assertEquals("13900000013", push.getString("alias"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void orderThatFailsToLoadOpensNothingButStillCancels() throws Exception {
		login(1);
		// Xid 99 matches no student, so loading the detail fails.
		server.find("dingdan", "DingdanId", 9).put("Xid", 99); // its student is gone, so the detail fails
		NewOrderActivity a = start(NewOrderActivity.class, detail(9));
		a.findViewById(R.id.new_order_progress).performClick();
		StudyNewOrderActivity s = start(StudyNewOrderActivity.class, detail(9).setClass(RuntimeEnvironment.getApplication(), StudyNewOrderActivity.class));
		s.findViewById(R.id.new_order_receive).performClick();
		for (Activity x : new Activity[] { a, s }) {
			assertNull(shadowOf(x).getNextStartedActivity());
			// Each pass sets the state to 9 again because the previous cancel moved it to 4; the
			// cancel still succeeds, but with no student loaded no push is sent.
			server.find("dingdan", "DingdanId", 9).put("Zhuangtai", 9);
			x.findViewById(R.id.new_order_refuse).performClick();
			settle();
			assertEquals("销单成功", toast());
		}
		assertEquals(0, server.table("push").length());
	}

	@Test
	public void leavingBeforeTheDetailArrivesStartsNoPolling() throws Exception {
		login(1);
		for (Class<? extends Activity> cls : Arrays.asList(NewOrderActivity.class, StudyNewOrderActivity.class)) {
			// Each screen is destroyed straight after setup, before settle() delivers the detail,
			// and no task may stay scheduled afterwards, so no poll was started.
			Robolectric.buildActivity(cls, detail(1).setClass(RuntimeEnvironment.getApplication(), cls)).setup().pause().stop().destroy();
			settle();
			assertEquals(cls.getName(), Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		}
	}

	@Test
	public void refuseDialogCallsTheStudentAndProgressOpens() throws Exception {
		login(1);
		NewOrderActivity a = start(NewOrderActivity.class, detail(2));
		// The clear button opens a dialog saying the coach may not refuse the order; confirming
		// closes it and dials the student's number.
		a.findViewById(R.id.new_order_clear).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您没有权限进行拒单，请联系学员取消订单", ((TextView) d.findViewById(R.id.nifty_message)).getText().toString());
		d.findViewById(R.id.nifty_button1).performClick();
		assertFalse(d.isShowing());
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13900000012", call.getDataString());

		a.findViewById(R.id.new_order_progress).performClick();
		Intent progress = shadowOf(a).getNextStartedActivity();
		assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
		// The progress screen receives the order's student id as xid, which is 12 for order 2.
		assertEquals(12, progress.getIntExtra("xid", 0));
	}
}
