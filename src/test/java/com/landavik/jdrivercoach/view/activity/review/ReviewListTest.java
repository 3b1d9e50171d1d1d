/*
 * Checks the coach's review list in its screen form and in its two fragment forms. It covers
 * paging in tens and reloading from the first page when the screen returns or a fragment's view is
 * rebuilt. It also covers sending a visitor to login and the star filter of the four tabs. Reviews
 * come from the stub server's pingjia table, so rows put there between steps change what the next
 * load sees.
 */
package com.landavik.jdrivercoach.view.activity.review;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;
import com.landavik.jdrivercoach.view.activity.home.HomeReviewListFragment;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReviewListTest extends StubServerCase {

	private FragmentChangeActivity home() throws Exception {
		return start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
	}

	/** Twelve reviews of coach 1, so two pages of ten. */
	private void twelveReviews() throws Exception {
		for (int id = 8; id <= 13; id++) {
			// Each copy goes through toString, so it is a separate object and changing its Jpid
			// leaves review 1 alone. Six copies added to the six seeded reviews give twelve.
			server.table("pingjia").put(new JSONObject(server.find("pingjia", "Jpid", 1).toString()).put("Jpid", id));
		}
	}

	@Test
	public void pagesTheCoachsReviewsAndReloadsFromTheFirstPageOnReturn() throws Exception {
		twelveReviews();
		remember(1);
		FragmentChangeActivity home = home();
		home.findViewById(R.id.tab_share_linear).performClick();
		// The review screen is built from the intent home started, so the controller can drive its
		// lifecycle below.
		ActivityController<ReviewListActivity> c = Robolectric.buildActivity(ReviewListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		settle();
		ListView list = (ListView) c.get().findViewById(R.id.list);
		assertEquals(10, rows(list));
		loadMore(list, 12);
		assertEquals("★★★", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.item_title)).getText().toString());
		// While the screen is stopped a thirteenth review is added; after restart the list must
		// reload from page one to reach 13 rows.
		c.pause().stop();
		server.table("pingjia").put(new JSONObject(server.find("pingjia", "Jpid", 1).toString()).put("Jpid", 14));
		c.restart().resume();
		settle();
		loadMore(list, 13);
	}

	@Test
	public void reviewTabReloadsFromTheFirstPageWhenItsViewIsRebuilt() throws Exception {
		twelveReviews();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		for (Fragment f : new Fragment[] { new ReviewListFragment(0, 1), new HomeReviewListFragment(0, 1) }) {
			host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
			settle();
			loadMore((ListView) f.getView().findViewById(R.id.list), 12);
			// Detaching and then attaching makes the fragment build its view again, as it would
			// when the tab is rebuilt.
			host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
			host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
			settle();
			loadMore((ListView) f.getView().findViewById(R.id.list), 12);
		}
	}

	@Test
	public void visitorIsSentToLogin() throws Exception {
		FragmentChangeActivity home = home();
		home.findViewById(R.id.tab_share_linear).performClick();
		ReviewListActivity a = next(home, ReviewListActivity.class);
		assertEquals("您还未登录，请先登陆", toast());
		next(a, LoginActivity.class);
	}

	@Test
	public void tabsShowAllGoodMiddleAndBad() throws Exception {
		// coach 1's stars: 5, 4, 3, 2, 1, 5
		int[] counts = { 6, 3, 1, 2 };
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		for (int p = 0; p < 4; p++) {
			for (Fragment f : new Fragment[] { new ReviewListFragment(p, 1), new HomeReviewListFragment(p, 1) }) {
				host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
				settle();
				// The fragment and the tab are in the message, so a failure names which form
				// broke.
				assertEquals(f + " " + p, counts[p], rows((ListView) f.getView().findViewById(R.id.list)));
			}
		}
	}
}
