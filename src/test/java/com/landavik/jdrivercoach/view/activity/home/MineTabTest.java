/*
 * Checks the home pager's mine tab for remembered coach 1: the profile values, the month's counts
 * and money summed from the stub server's orders, the cancel rate and complaints, and the links to
 * other screens. The seed orders' Yuyueshijian dates are moved to today before the screen starts,
 * so the month figures hold on any run date. text and mineTab are shared with the other home
 * tests.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.message.MessageListActivity;
import com.landavik.jdrivercoach.view.activity.report.ReportActivity;
import com.landavik.jdrivercoach.view.activity.review.ReviewListActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class MineTabTest extends StubServerCase {

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The mine tab's page of the home pager. */
	static View mineTab(Activity a) {
		// Walking up until the parent is the pager gives the mine page's root. Lookups are then
		// scoped to the tab, so ids also present in the side menu, such as mine_name, are not
		// confused.
		View tab = a.findViewById(R.id.home_mine_tousu);
		while (((View) tab.getParent()).getId() != R.id.pager) {
			tab = (View) tab.getParent();
		}
		return tab;
	}

	@Test
	public void mineTabShowsTheMonthAndOpensItsLinks() throws Exception {
		// every class in this month, whatever today is
		JSONArray orders = server.table("dingdan");
		for (int i = 0; i < orders.length(); i++) {
			orders.getJSONObject(i).put("Yuyueshijian", LocalDate.now() + " 08:00:00");
		}
		remember(1);
		FragmentChangeActivity a = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		View tab = mineTab(a);
		assertEquals("王建国", text(tab, R.id.mine_name));
		assertEquals("860", text(tab, R.id.mine_yue));
		assertEquals("6", text(tab, R.id.mine_service));
		// Three served orders this month, paid 270.0 in all, of which the school's 15% is 40.5.
		assertEquals("3次", text(tab, R.id.home_mine_service_num));
		assertEquals("270.0元", text(tab, R.id.home_mine_get_money));
		assertEquals("40.5元", text(tab, R.id.home_mine_give_money));
		assertEquals("1次", text(tab, R.id.home_mine_xiaodan));
		// One cancelled order among the ten this month gives 10.0%.
		assertEquals("10.0%", text(tab, R.id.home_mine_judan));
		assertEquals("1", text(tab, R.id.home_mine_tousu));
		tab.findViewById(R.id.home_mine_review).performClick();
		next(a, ReviewListActivity.class);
		tab.findViewById(R.id.home_mine_report).performClick();
		next(a, ReportActivity.class);
		tab.findViewById(R.id.message_liear).performClick();
		next(a, MessageListActivity.class);
		tab.findViewById(R.id.mine_linear).performClick();
		assertEquals("13800000001", text(next(a, MineActivity.class).getWindow().getDecorView(), R.id.mine_phone));
	}

	@Test
	public void cancelRateReadsTheSameUnderACommaLocale() throws Exception {
		// one cancelled of the nine classes in this month
		JSONArray orders = server.table("dingdan");
		for (int i = 0; i < orders.length(); i++) {
			// Moving the first order back to 2000 leaves nine this month with one cancelled, and
			// 1/9 formats as 11.11%.
			orders.getJSONObject(i).put("Yuyueshijian", (i == 0 ? "2000-01-01" : LocalDate.now().toString()) + " 08:00:00");
		}
		remember(1);
		Locale locale = Locale.getDefault();
		// Under Locale.GERMANY the decimal separator is a comma, yet the assertion expects a
		// point. The old default is restored in finally so later tests keep it.
		Locale.setDefault(Locale.GERMANY);
		try {
			FragmentChangeActivity a = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
			assertEquals("11.11%", text(mineTab(a), R.id.home_mine_judan));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
