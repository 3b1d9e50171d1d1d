/*
 * Drives each settings screen as coach 1 and checks the rows the stub server changed. These cover
 * the subject, students per slot, training ground, car, opening and closing slots, and the link
 * from a booked slot to its orders. Several screens share a strip of days over a grid of time
 * slots; tapSlot picks a day and a slot and reports whether a dialog came up. The counters are
 * clamped on screen, so the tests step past the ends and read the value shown.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.order.NewOrderListActivity;
import com.liu.hz.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends StubServerCase {

	private <T extends Activity> T open(Class<T> cls) throws Exception {
		login(1);
		return start(cls, new Intent());
	}

	private void click(Activity a, int id, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			a.findViewById(id).performClick();
		}
		settle();
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the live user row, so it shows what the server stored after the last request.
	 */
	private Object coach(String key) {
		return server.find("user", "Uid", 1).opt(key);
	}

	private void select(Activity a, int spinner, int position) throws Exception {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		settle();
	}

	/** Taps slot i of the day strip's entry day (0 today, 1 tomorrow) and returns the dialog it opened, if any. */
	private Dialog tapSlot(Activity a, int day, int i) throws Exception {
		((HorizontalListView) a.findViewById(android.R.id.list)).getChildAt(day).performClick();
		settle();
		// The latest dialog is taken before the tap and compared by identity after it. A slot that
		// only toasts leaves it unchanged, so null is returned.
		Dialog before = ShadowAlertDialog.getLatestDialog();
		((GridView) a.findViewById(R.id.myGridView)).performItemClick(null, i, i);
		Dialog d = ShadowAlertDialog.getLatestDialog();
		return d == before ? null : d;
	}

	@Test
	public void subjectIsSet() throws Exception {
		SettingSubjectActivity a = open(SettingSubjectActivity.class);
		a.findViewById(R.id.setting_subject_radio2).performClick();
		click(a, R.id.setting_subject_update, 1);
		assertEquals("科三", coach("Kemu"));
		assertEquals("修改成功", toast());
	}

	@Test
	public void studentNumbersAreHeldAndSet() throws Exception {
		SettingStudentNumActivity a = open(SettingStudentNumActivity.class);
		click(a, R.id.setting_num_add, 3);
		assertEquals("3", text(a, R.id.setting_num_txt));
		click(a, R.id.setting_num_subtract, 3);
		// Three taps down from 3 show 1, so the count stops at 1 and never reaches 0.
		assertEquals("1", text(a, R.id.setting_num_txt));
		click(a, R.id.setting_num_add, 1);
		click(a, R.id.setting_num_update, 1);
		// set_jiaolian_yuyuerenshu also writes this maximum into every one of the coach's slots
		// that has not started yet.
		assertEquals(2, coach("Yuyuerenshu"));
		// today 08:00 has a booking; 10:00 is free
		assertNull(tapSlot(a, 0, 0));
		// The booked 08:00 slot opens no dialog, only a toast.
		assertEquals("该时段已经被预约，无法编辑", toast());
		Dialog d = tapSlot(a, 0, 1);
		TextView num = (TextView) d.findViewById(R.id.setting_num_txt);
		d.findViewById(R.id.setting_num_subtract).performClick();
		// Subtracting from the dialog's starting value also stops at 1. Three adds then show 3
		// rather than 4, so this counter stops at 3.
		assertEquals("1", num.getText().toString());
		for (int i = 0; i < 3; i++) {
			d.findViewById(R.id.setting_num_add).performClick();
		}
		assertEquals("3", num.getText().toString());
		d.findViewById(R.id.setting_num_subtract).performClick();
		d.findViewById(R.id.update_submit).performClick();
		settle();
		// The dialog's count of 2 is stored as the maximum of this one slot only.
		assertEquals(2, server.find("yuyue", "YuyueId", 2).get("YuyuerenshuMax"));
	}

	@Test
	public void schoolIsChosenFromTheCity() throws Exception {
		SettingSchoolActivity a = open(SettingSchoolActivity.class);
		Spinner s = (Spinner) a.findViewById(R.id.setting_school_spinner);
		assertEquals(4, s.getCount());
		click(a, R.id.setting_school_update, 1);
		assertEquals("请选择要去的训练场", toast());
		select(a, R.id.setting_school_spinner, 3);
		click(a, R.id.setting_school_update, 1);
		// The server stores the chosen training ground's JxId as the coach's Xlcid, here 3 for
		// spinner position 3.
		assertEquals(3, coach("Xlcid"));
	}

	@Test
	public void slotsOpenAndClose() throws Exception {
		SettingDateActivity a = open(SettingDateActivity.class);
		// tomorrow: 08:00 booked, 10:00 open, 16:00 closed
		assertNull(tapSlot(a, 1, 0));
		assertEquals("该时段已经被预约，无法编辑", toast());
		Dialog d = tapSlot(a, 1, 1);
		// An open slot asks to close, and confirming makes the server store slot state 4, the
		// closed state.
		assertEquals("确认关闭该时段？", ((TextView) d.findViewById(R.id.update_content)).getText().toString());
		d.findViewById(R.id.update_submit).performClick();
		settle();
		assertEquals(4, server.find("yuyue", "YuyueId", 6).get("Zhuangtai"));
		// Grid position 3 is the closed 16:00 slot; confirming reopens it, and it is stored as
		// state 1.
		d = tapSlot(a, 1, 3);
		assertEquals("确认开启该时段？", ((TextView) d.findViewById(R.id.update_content)).getText().toString());
		d.findViewById(R.id.update_submit).performClick();
		settle();
		assertEquals(1, server.find("yuyue", "YuyueId", 8).get("Zhuangtai"));
	}

	@Test
	public void carIsChosenOrTyped() throws Exception {
		SettingCarActivity a = open(SettingCarActivity.class);
		click(a, R.id.setting_car_update, 1);
		assertEquals("请选择车型", toast());
		// The refused update must leave the seeded car unchanged.
		assertEquals("C1", coach("Chexing"));
		select(a, R.id.setting_car_spinner, 4);
		click(a, R.id.setting_car_update, 1);
		assertEquals("捷达", coach("Chexing"));
		((EditText) a.findViewById(R.id.setting_car_edit)).setText("大众朗逸");
		// The typed name goes through the second update button and replaces the chosen one.
		click(a, R.id.setting_car_update2, 1);
		assertEquals("大众朗逸", coach("Chexing"));
	}

	@Test
	public void coachCarSetsCountSubjectAndSchool() throws Exception {
		CoachCarActivity a = open(CoachCarActivity.class);
		click(a, R.id.setting_num_subtract, 1);
		assertEquals("1", text(a, R.id.setting_num_txt));
		click(a, R.id.setting_num_add, 6);
		// From 1, six adds show 6 rather than 7, so this screen's counter stops at 6.
		assertEquals("6", text(a, R.id.setting_num_txt));
		click(a, R.id.setting_num_update, 1);
		assertEquals(6, coach("Yuyuerenshu"));
		a.findViewById(R.id.setting_subject_radio2).performClick();
		click(a, R.id.setting_subject_update, 1);
		assertEquals("科三", coach("Kemu"));
		click(a, R.id.setting_school_update, 1);
		assertEquals("请选择要去的训练场", toast());
		select(a, R.id.setting_school_spinner, 2);
		click(a, R.id.setting_school_update, 1);
		assertEquals(2, coach("Xlcid"));
	}

	@Test
	public void bookedSlotOpensItsOrders() throws Exception {
		SettingBookNumActivity a = open(SettingBookNumActivity.class);
		tapSlot(a, 0, 1);
		// A slot without bookings only toasts and starts nothing.
		assertEquals("该时段还没有学员预约", toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		tapSlot(a, 0, 0);
		// The booked slot opens the order list with its one order. That list is header-wrapped, so
		// the inner adapter is counted.
		NewOrderListActivity list = next(a, NewOrderListActivity.class);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) list.findViewById(R.id.list)).getAdapter();
		assertEquals(1, rows.getWrappedAdapter().getCount());
		TextView id = (TextView) rows.getWrappedAdapter().getView(0, null, null).findViewById(R.id.order_orderid);
		assertEquals("订单号：JD20250011", id.getText().toString());
		// The money screen must stay open when started without extras.
		assertFalse(start(SettingMoneyActivity.class, new Intent()).isFinishing());
	}
}
