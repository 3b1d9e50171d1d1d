/*
 * Opens a student's lesson progress from the order screen and reads each subject tab's fragment by
 * the tag FragmentPagerAdapter gives it. For each tab it compares lessons used and left, minutes
 * used and planned, a whole percent, and the subject's one review. The same pages must show the
 * same data after the activity is recreated. The count of lessons left is clamped at zero when the
 * plan is overrun.
 */
package com.landavik.jdrivercoach.view.activity.progress;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.order.NewOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class ProgressTest extends StubServerCase {

	/** Opens the progress of the student of the given order from the order screen, as a coach does. */
	private ProgressActivity open(int orderid) throws Exception {
		login(1);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class).putExtra("orderid", orderid);
		NewOrderActivity o = start(NewOrderActivity.class, i);
		o.findViewById(R.id.new_order_progress).performClick();
		return next(o, ProgressActivity.class);
	}

	private String text(ProgressActivity a, int page, int id) {
		// FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and the
		// position, so page 0 is the first subject and page 1 the second.
		View v = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void eachSubjectTabShowsLessonsMinutesPercentAndItsReviews() throws Exception {
		// Order 7 is student 11's: 科二 6 of 16 lessons, 540 of 960 minutes; 科三 2 of 12, 120 of 720.
		ProgressActivity a = open(7);
		// The percent is cut rather than rounded: 6 of 16 is 37.5 and shows 37%, and 2 of 12 is
		// 16.7 and shows 16%. The lessons left are 16 − 6 and 12 − 2.
		String[][] want = { { "6", "10", "540分钟", "960分钟", "37%", "王建国" }, { "2", "10", "120分钟", "720分钟", "16%", "李红梅" } };
		int[] ids = { R.id.subject_use_txt, R.id.subject_has_txt, R.id.subject_usetime_txt, R.id.subject_hastime_txt, R.id.progress_ptxt };
		for (int page = 0; page < 2; page++) {
			for (int k = 0; k < ids.length; k++) {
				assertEquals(want[page][k], text(a, page, ids[k]));
			}
			View v = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
			ListView list = (ListView) v.findViewById(R.id.list);
			// Header and footer views are taken off, so only review rows are counted.
			assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
			View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
			assertEquals(want[page][5], ((TextView) row.findViewById(R.id.review_item_name)).getText().toString());
		}
		a.findViewById(R.id.progress_subject_3).performClick();
		// The second subject button moves the pager to page 1.
		assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void pagesKeepTheirSubjectAndStudentWhenRecreated() throws Exception {
		// The activity is built from the same intent the order screen sent, then recreated; page 1
		// must still show the second subject of the same student.
		ActivityController<ProgressActivity> c = Robolectric.buildActivity(ProgressActivity.class, open(7).getIntent()).setup();
		settle();
		c.recreate();
		settle();
		assertEquals("2", text(c.get(), 1, R.id.subject_use_txt));
		assertEquals("720分钟", text(c.get(), 1, R.id.subject_hastime_txt));
	}

	@Test
	public void lessonsLeftNeverGoBelowZero() throws Exception {
		// Order 5 is student 12's; give him more 科二 lessons than planned.
		server.find("plan", "Xid", 12).put("kemu2", 18);
		ProgressActivity a = open(5);
		assertEquals("18", text(a, 0, R.id.subject_use_txt));
		assertEquals("0", text(a, 0, R.id.subject_has_txt));
		assertEquals("112%", text(a, 0, R.id.progress_ptxt));
	}
}
