/*
 * Transfers order 1 from coach 1 to another coach through ChangeOrderActivity, which is opened
 * from the order detail screen. Ten copies of user 2 with uids 20–29 make the coach list span two
 * pages: 10 rows on the first page, and 12 once scrolling to the end loads the rest. A successful
 * transfer sets the order's Jid to 2, pushes a notice to the new coach's alias and closes the
 * screen. A second attempt fails because the order no longer belongs to coach 1.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.app.Dialog;
import android.widget.ListView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangeOrderTest extends StubServerCase {

	@Test
	public void transferPagesTheSchoolsCoachesAndMovesTheOrder() throws Exception {
		login(1);
		for (int uid = 20; uid < 30; uid++) {
			// Each copy goes through toString() and a new JSONObject, so changing Uid does not
			// alter user 2's own row.
			server.table("user").put(new JSONObject(server.find("user", "Uid", 2).toString()).put("Uid", uid));
		}
		NewOrderActivity o = start(NewOrderActivity.class, NewOrderTest.detail(1));
		o.findViewById(R.id.new_order_change).performClick();
		ChangeOrderActivity a = next(o, ChangeOrderActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(10, a.coachList.size());
		// Selecting the last row and laying the list out at 480×800 brings it to its end; the
		// sleep and settle give the next page time to arrive.
		list.setSelection(list.getCount() - 1);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		Thread.sleep(200);
		settle();
		assertEquals(12, a.coachList.size());

		list.performItemClick(null, 2, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		// nifty_button1 confirms the transfer to the coach at position 2.
		d.findViewById(R.id.nifty_button1).performClick();
		settle();
		assertEquals("转单成功", toast());
		assertTrue(a.isFinishing());
		assertEquals(2, server.find("dingdan", "DingdanId", 1).getInt("Jid"));
		JSONObject push = server.table("push").getJSONObject(0);
		assertEquals("13800000002", push.getString("alias"));
		assertTrue(push.getString("title").startsWith("转单提醒：教练王建国将订单转给了你，上课时间："));

		// a second transfer of the order, now no longer this coach's, fails
		list.performItemClick(null, 3, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.nifty_button1).performClick();
		settle();
		assertEquals("转单失败", toast());
	}
}
