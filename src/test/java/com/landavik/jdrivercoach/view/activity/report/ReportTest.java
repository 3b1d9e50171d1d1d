/*
 * Opens the income report from the mine tab of the home screen and checks its list. It expects six
 * data rows, and for two rows it checks the title and the signed amount shown in item_time.
 */
package com.landavik.jdrivercoach.view.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ReportTest extends StubServerCase {

	@Test
	public void reportFromTheMineTabListsIncomeAndSpending() throws Exception {
		remember(1);
		FragmentChangeActivity home = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		home.findViewById(R.id.home_mine_report).performClick();
		ReportActivity a = next(home, ReportActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list);
		int first = list.getHeaderViewsCount();
		// Header and footer views are subtracted, so the six counts data rows only.
		assertEquals(6, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		String[][] want = { { "课时费", "+100元" }, { "信息费", "-20元" } };
		for (int i = 0; i < 2; i++) {
			// first + 1 skips the first data row, so the checks start at the second.
			View row = list.getAdapter().getView(first + 1 + i, null, list);
			assertEquals(want[i][0], ((TextView) row.findViewById(R.id.item_title)).getText().toString());
			assertEquals(want[i][1], ((TextView) row.findViewById(R.id.item_time)).getText().toString());
		}
	}
}
