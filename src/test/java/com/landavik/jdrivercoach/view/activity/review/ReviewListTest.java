package com.landavik.jdrivercoach.view.activity.review;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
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

import static org.junit.Assert.assertEquals;

public class ReviewListTest extends StubServerCase {

	private FragmentChangeActivity home() throws Exception {
		return start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
	}

	private int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void pagesTheCoachsReviews() throws Exception {
		for (int id = 8; id <= 13; id++) {
			server.table("pingjia").put(new JSONObject(server.find("pingjia", "Jpid", 1).toString()).put("Jpid", id));
		}
		remember(1);
		FragmentChangeActivity home = home();
		home.findViewById(R.id.tab_share_linear).performClick();
		ReviewListActivity a = next(home, ReviewListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(10, rows(list));
		list.setSelection(list.getCount() - 1);
		for (int i = 0; i < 100 && rows(list) < 12; i++) {
			settle();
		}
		assertEquals(12, rows(list));
		assertEquals("★★★", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.item_title)).getText().toString());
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
				assertEquals(f + " " + p, counts[p], rows((ListView) f.getView().findViewById(R.id.list)));
			}
		}
	}
}
