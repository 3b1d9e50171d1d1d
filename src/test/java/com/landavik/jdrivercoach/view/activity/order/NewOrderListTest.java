/*
 * Opens NewOrderListActivity with a comma-separated orderidlist and a booktime, as the work tab
 * does, and drives the buttons that start and end class for the slot's orders. intent() logs in
 * coach 1 first, so every list is built as that coach. The first test copies order 3 into ids
 * 12–21, giving eleven orders across two pages. It then checks that coming back to the screen
 * loads it again from the server.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class NewOrderListTest extends StubServerCase {

	private Intent intent(String ids) throws Exception {
		login(1);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewOrderListActivity.class);
		i.putExtra("booktime", "x,y");
		i.putExtra("orderidlist", ids);
		return i;
	}

	private NewOrderListActivity open(String ids) throws Exception {
		return start(NewOrderListActivity.class, intent(ids));
	}

	private String row(NewOrderListActivity a, int id) {
		// Position 1 is the first order row.
		return row(a, 1, id);
	}

	private String row(NewOrderListActivity a, int position, int id) {
		ListView lv = (ListView) a.findViewById(R.id.list);
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	private ListView list(NewOrderListActivity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	@Test
	public void secondPageHoldsTheSlotsOrdersAndAReturnStartsAgain() throws Exception {
		// orders 3 and 12 to 21: eleven, so two pages
		StringBuilder ids = new StringBuilder("3");
		for (int id = 12; id <= 21; id++) {
			// Copying through toString() keeps order 3 itself unchanged; each copy gets its own id
			// and an order number of JD plus that id.
			server.table("dingdan").put(new JSONObject(server.find("dingdan", "DingdanId", 3).toString()).put("DingdanId", id).put("Danhao", "JD" + id));
			ids.append(",").append(id);
		}
		ActivityController<NewOrderListActivity> c = Robolectric.buildActivity(NewOrderListActivity.class, intent(ids.toString())).setup();
		settle();
		// loadMore brings the list up to 11 rows, so position 11 is the last copied order, JD21.
		loadMore(list(c.get()), 11);
		assertEquals("订单号：JD21", row(c.get(), 11, R.id.order_orderid));
		c.pause().stop();
		// The state changes on the server while the screen is stopped; after the restart the list
		// loads again, and more rows must be loaded a second time before position 11 shows the new
		// state.
		server.find("dingdan", "DingdanId", 21).put("Zhuangtai", 5);
		c.restart().resume();
		settle();
		loadMore(list(c.get()), 11);
		assertEquals("已上课", row(c.get(), 11, R.id.history_order_state));
	}

	private int state(int id) {
		// Reads the server's current Zhuangtai for the order with that id.
		return server.find("dingdan", "DingdanId", id).optInt("Zhuangtai");
	}

	@Test
	public void startsThenEndsTheSlotsClass() throws Exception {
		NewOrderListActivity a = open("3");
		assertEquals("订单号：JD20250003", row(a, R.id.order_orderid));
		// Order 3 is already past its class time, so starting succeeds: the state goes to 5, the
		// row reads 已上课, and the start button hides; ending then moves it to 6 and the row reads
		// 未评价.
		a.findViewById(R.id.new_order_list_receive).performClick();
		settle();
		assertEquals("已上课", toast());
		assertEquals(5, state(3));
		assertEquals("已上课", row(a, R.id.history_order_state));
		assertEquals(View.GONE, a.findViewById(R.id.new_order_list_receive).getVisibility());
		a.findViewById(R.id.new_order_list_end).performClick();
		settle();
		assertEquals("已下课", toast());
		assertEquals(6, state(3));
		assertEquals("未评价", row(a, R.id.history_order_state));
	}

	@Test
	public void startBeforeClassTimeIsRefused() throws Exception {
		// Orders 1 and 2 are before their class time, so starting is refused: the state stays 1
		// and the start button stays visible.
		NewOrderListActivity a = open("1,2");
		a.findViewById(R.id.new_order_list_receive).performClick();
		settle();
		assertEquals("还未到达上课时间", toast());
		assertEquals(1, state(1));
		assertEquals("未接单", row(a, R.id.history_order_state));
		assertEquals(View.VISIBLE, a.findViewById(R.id.new_order_list_receive).getVisibility());
		// without orders nothing is sent
		a = open("99");
		a.findViewById(R.id.new_order_list_receive).performClick();
		settle();
		// Id 99 matches no order, so the list has no rows and the click changes nothing.
		assertEquals(0, rows(list(a)));
	}
}
