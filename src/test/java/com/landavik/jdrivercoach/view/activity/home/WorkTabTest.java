/*
 * Exercises the work tab's slot grid: a strip of four days, each day's slots from the yuyue table
 * shown as grid cells, a booked slot opening its order list, and a closed slot opening the dialog
 * that sets price, state and subject. open() remembers and logs in coach 1 and stores the activity
 * and grid in fields that every helper reads, so it must run first. tomorrow() switches the grid
 * to the strip's second day. The last test builds GirdViewAdapter directly to check how cells are
 * coloured by state.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.model.CoachDate;
import com.landavik.jdrivercoach.view.activity.order.NewOrderListActivity;
import com.liu.hz.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkTabTest extends StubServerCase {

	private FragmentChangeActivity a;
	private GridView grid;

	private void open() throws Exception {
		remember(1);
		login(1);
		a = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		settle();
		grid = (GridView) a.findViewById(R.id.myGridView);
	}

	/**
	 * Builds a fresh view for position i from the adapter instead of reading an attached child, so
	 * it works whether or not the grid has been laid out.
	 */
	private String cell(int i, int id) {
		return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString();
	}

	/** Tomorrow's grid: the strip's second day. */
	private void tomorrow() throws Exception {
		HorizontalListView strip = (HorizontalListView) a.findViewById(android.R.id.list);
		assertEquals(4, strip.getAdapter().getCount());
		// The strip labels a day by its ISO date without the year: substring(5) of yyyy-MM-dd
		// leaves MM-dd.
		assertEquals(LocalDate.now().plusDays(1).toString().substring(5), ((TextView) strip.getChildAt(1).findViewById(R.id.time_item_content)).getText());
		// Position 1 selects tomorrow; settle() then lets that day's slots replace today's in the
		// grid.
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		settle();
	}

	@Test
	public void daysSlotsAndASlotsOrders() throws Exception {
		open();
		// Today has four slots, and the first one is for subject 2 (科目二).
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("科目二", cell(0, R.id.popup_item_subject));
		tomorrow();
		assertEquals("科目三", cell(0, R.id.popup_item_subject));
		// Tomorrow's first slot has 2 booked and 3 still open, and cell 3 shows the coach's rest
		// state.
		assertEquals("已约2人", cell(0, R.id.popup_item_has_book));
		assertEquals("可约3人", cell(0, R.id.popup_item_can_book));
		assertEquals("教练定休", cell(3, R.id.popup_item_has_book));
		// Clicking a booked slot starts NewOrderListActivity, which must list that slot's two
		// orders.
		grid.performItemClick(null, 0, 0);
		NewOrderListActivity list = next(a, NewOrderListActivity.class);
		assertEquals(2, rows((ListView) list.findViewById(R.id.list)));
	}

	@Test
	public void dayWithoutSlotsEmptiesTheGrid() throws Exception {
		open();
		JSONArray slots = server.table("yuyue");
		for (int i = 0; i < slots.length(); i++) {
			if (slots.getJSONObject(i).getString("Riqi").equals(LocalDate.now().plusDays(1).toString())) {
				// Moving tomorrow's rows to Jid 0 takes them away from coach 1, so tomorrow's grid
				// must come back with no cells.
				slots.getJSONObject(i).put("Jid", 0);
			}
		}
		tomorrow();
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void setSlotDialogRefusesEmptyPriceAndSendsPriceTimesHeads() throws Exception {
		open();
		tomorrow();
		// Cell 3 is the rest slot, so the click opens the set-date dialog with its current price
		// and the closed option checked.
		grid.performItemClick(null, 3, 3);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText price = (EditText) d.findViewById(R.id.set_date_price);
		assertEquals("120", price.getText().toString());
		assertTrue(((RadioButton) d.findViewById(R.id.set_date_close)).isChecked());
		// With an empty price the submit only toasts and the dialog stays open, so nothing is
		// sent.
		price.setText("");
		d.findViewById(R.id.coach_set_date_submit).performClick();
		assertEquals("请先设置价格", toast());
		assertTrue(d.isShowing());
		price.setText("100");
		d.findViewById(R.id.set_date_open).performClick();
		d.findViewById(R.id.set_date_subject3).performClick();
		d.findViewById(R.id.coach_set_date_submit).performClick();
		settle();
		JSONObject y = server.find("yuyue", "YuyueId", 8);
		// Entering 100 with three heads stores 300.0 as the price, state 1 (open) and subject 科目三.
		assertEquals("300.0 1 科目三", y.getString("Jiage") + " " + y.getInt("Zhuangtai") + " " + y.getString("Kemu"));
		assertEquals("设置成功", toast());
		// After saving, the refreshed grid shows the slot as open with nobody booked.
		assertEquals("已约0人", cell(3, R.id.popup_item_has_book));
	}

	@Test
	public void girdViewAdapterColoursCellsByState() throws Exception {
		ArrayList<CoachDate> slots = new ArrayList<CoachDate>();
		// States 1 and 2 give one open cell and one full cell with the same time range.
		for (int state = 1; state <= 2; state++) {
			CoachDate c = new CoachDate();
			c.setDate("08:00-10:00");
			c.setState(state);
			slots.add(c);
		}
		GirdViewAdapter g = new GirdViewAdapter(RuntimeEnvironment.getApplication(), slots);
		assertEquals(2, g.getCount());
		View open = g.getView(0, null, null), full = g.getView(1, null, null);
		// The open cell is told apart by its time text colour and the full cell by its background,
		// compared as ARGB values.
		assertEquals(0xFFF19228, ((TextView) open.findViewById(R.id.popup_item_time)).getCurrentTextColor());
		assertEquals(0xFFFCE3C5, ((BitmapDrawable) full.getBackground()).getBitmap().getPixel(0, 0));
	}
}
