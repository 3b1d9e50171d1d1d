/*
 * Checks the census screen opened from the home menu. Its three pager tabs each page the logged-in
 * coach's orders from the stub server, sum the served count, paid total and school share, and open
 * an order when tapped. Copies of a stored order are added so the all tab needs a second page.
 * Without a login the screen only toasts and opens login.
 */
package com.landavik.jdrivercoach.view.activity.census;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;
import com.landavik.jdrivercoach.view.activity.order.NewOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class CensusTest extends StubServerCase {

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String sum(View root) {
		// Joins the three summary fields with spaces so one assertion checks all of them, as in "3
		// 270.0 40.5".
		return text(root, R.id.census_service_num) + " " + text(root, R.id.census_get_money) + " " + text(root, R.id.census_give_money);
	}

	@Test
	public void tabsListPageSumUpAndOpenOrders() throws Exception {
		for (int id = 12; id <= 13; id++) {
			// Copies order 1 through a JSON round trip, so each copy is a separate object, under
			// ids 12 and 13.
			server.table("dingdan").put(new JSONObject(server.find("dingdan", "DingdanId", 1).toString()).put("DingdanId", id));
		}
		remember(1);
		FragmentChangeActivity home = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		home.findViewById(R.id.mine_all_order).performClick();
		CensusAcctivity a = next(home, CensusAcctivity.class);
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
		// position 2 is the all tab.
		View all = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
		ListView list = (ListView) all.findViewById(R.id.list);
		// 12 orders, 10 a page: scrolling to the end loads the second page
		loadMore(list, 12);
		// Position 0 is the list header, so adapter positions 1 and 7 are the first and seventh
		// data rows.
		assertEquals("未接单", text(list.getAdapter().getView(1, null, list), R.id.history_order_state));
		assertEquals("已支付", text(list.getAdapter().getView(7, null, list), R.id.history_order_state));
		// served: orders 6, 7 and 11; paid 150 + 120, the school's 15% of it
		assertEquals("3 270.0 40.5", sum(all));
		// List position 11 opens NewOrderActivity with orderid 12, the first copy added above.
		list.performItemClick(null, 11, 11);
		assertEquals(12, next(a, NewOrderActivity.class).getIntent().getIntExtra("orderid", 0));
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(0);
		// settle lets any request the tab switch sends finish before the list is read.
		settle();
		View today = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
		list = (ListView) today.findViewById(R.id.list);
		assertEquals(1, rows(list));
		assertEquals("订单号：JD20250011", text(list.getAdapter().getView(1, null, list), R.id.order_orderid));
		// Today holds one served order of 120, and 15% of 120 is 18.0.
		assertEquals("1 120.0 18.0", sum(today));
	}

	@Test
	public void withoutLoginSendsToLogin() throws Exception {
		// Set here because the screen is started directly, not from a menu entry.
		App.put("cencusPosition", 0);
		CensusAcctivity a = start(CensusAcctivity.class, null);
		assertEquals("您还未登录，请先登陆", toast());
		next(a, LoginActivity.class);
	}
}
