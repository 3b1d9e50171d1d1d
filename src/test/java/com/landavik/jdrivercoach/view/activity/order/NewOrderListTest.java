package com.landavik.jdrivercoach.view.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class NewOrderListTest extends StubServerCase {

	private NewOrderListActivity open(String ids) throws Exception {
		login(1);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewOrderListActivity.class);
		i.putExtra("booktime", "x,y");
		i.putExtra("orderidlist", ids);
		return start(NewOrderListActivity.class, i);
	}

	private String row(NewOrderListActivity a, int id) {
		ListView lv = (ListView) a.findViewById(R.id.list);
		return ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(id)).getText().toString();
	}

	private int state(int id) {
		return server.find("dingdan", "DingdanId", id).optInt("Zhuangtai");
	}

	@Test
	public void startsThenEndsTheSlotsClass() throws Exception {
		NewOrderListActivity a = open("3");
		assertEquals("订单号：JD20250003", row(a, R.id.order_orderid));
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
		NewOrderListActivity a = open("1,2");
		a.findViewById(R.id.new_order_list_receive).performClick();
		settle();
		assertEquals("还未到达上课时间", toast());
		assertEquals(1, state(1));
		assertEquals("未接单", row(a, R.id.history_order_state));
		assertEquals(View.VISIBLE, a.findViewById(R.id.new_order_list_receive).getVisibility());
	}
}
