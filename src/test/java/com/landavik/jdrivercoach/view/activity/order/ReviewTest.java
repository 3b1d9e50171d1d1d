/*
 * Checks the coach's review of a student from end to end. The review button on order 5 leads to
 * the review screen. An empty text is refused without adding a server row, while a filled one adds
 * a jpingjia row that carries the order's student, id and subject. The stub server then sets
 * IsJiaolianPing on the order, so a reopened order screen hides the button.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.view.View;
import android.widget.EditText;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReviewTest extends StubServerCase {

	@Test
	public void reviewReachesTheServerAndEmptyIsRefused() throws Exception {
		login(1);
		NewOrderActivity o = start(NewOrderActivity.class, NewOrderTest.detail(5));
		View button = o.findViewById(R.id.new_order_review);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		ReviewActivity a = next(o, ReviewActivity.class);
		JSONArray reviews = server.table("jpingjia");
		// Counted here so the new row is found at index before, since the table only appends.
		int before = reviews.length();

		a.findViewById(R.id.write_review_btn).performClick();
		settle();
		assertEquals("评价内容不能为空", toast());
		assertEquals(before, reviews.length());
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.write_review_edit)).setText("坡道起步稳了");
		a.findViewById(R.id.write_review_btn).performClick();
		settle();
		assertEquals("评价成功", toast());
		assertTrue(a.isFinishing());
		JSONObject r = reviews.getJSONObject(before);
		assertEquals("坡道起步稳了", r.getString("Pingjia"));
		assertEquals(5, r.getInt("Orderid"));
		assertEquals(12, r.getInt("Xid"));
		assertEquals("科二", r.getString("Kemu"));

		o = start(NewOrderActivity.class, NewOrderTest.detail(5));
		assertEquals(View.GONE, o.findViewById(R.id.new_order_review).getVisibility());
	}
}
