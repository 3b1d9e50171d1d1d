/*
 * Opens the ended-orders list for coach 1 and checks that it holds three orders, not counting
 * header and footer views. Clicking the first real row must start NewOrderActivity.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.content.Intent;
import android.widget.ListView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class EndOrderListTest extends StubServerCase {

	@Test
	public void endedOrderRowOpensTheOrderScreen() throws Exception {
		login(1);
		EndOrderListActivity a = start(EndOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), EndOrderListActivity.class));
		ListView list = (ListView) a.findViewById(R.id.list);
		int first = list.getHeaderViewsCount();
		assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		// first is the adapter position just past the headers; it is used both to build the
		// clicked view and as the clicked position.
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		next(a, NewOrderActivity.class);
	}
}
