/*
 * Checks the home screen's side menu with a remembered coach and with none. With a coach it shows
 * the name, phone and service count, and each entry opens its screen. menu starts
 * FragmentChangeActivity and keeps it in a so next can read what it opened. remember is called
 * before menu, so the screen starts with the coach already saved.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.census.CensusAcctivity;
import com.landavik.jdrivercoach.view.activity.feedback.FeedBackListActivity;
import com.landavik.jdrivercoach.view.activity.mall.MallActivity;
import com.landavik.jdrivercoach.view.activity.message.MessageListActivity;
import com.landavik.jdrivercoach.view.activity.more.MoreActivity;
import com.landavik.jdrivercoach.view.activity.review.ReviewListActivity;
import com.landavik.jdrivercoach.view.activity.setting.SettingListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.landavik.jdrivercoach.view.activity.home.MineTabTest.text;
import static org.junit.Assert.assertEquals;

public class SideMenuTest extends StubServerCase {

	private FragmentChangeActivity a;

	private View menu() throws Exception {
		a = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		// Lookups are scoped to menu_frame because the mine tab has views with the same ids, such
		// as mine_name.
		return a.findViewById(R.id.menu_frame);
	}

	@Test
	public void menuShowsTheCoachAndOpensItsScreens() throws Exception {
		remember(1);
		View m = menu();
		assertEquals("王建国", text(m, R.id.mine_name));
		assertEquals("13800000001", text(m, R.id.mine_phone));
		assertEquals("6 次", text(m, R.id.mine_num));
		int[] tabs = { R.id.mine_today_order, R.id.mine_month_order, R.id.mine_all_order };
		// The today, month and all entries open CensusAcctivity on pager positions 0, 1 and 2 in
		// that order.
		for (int i = 0; i < 3; i++) {
			m.findViewById(tabs[i]).performClick();
			assertEquals(i, ((ViewPager) next(a, CensusAcctivity.class).findViewById(R.id.pager)).getCurrentItem());
		}
		// ids and screens pair by index. With a coach remembered, mine_login opens MineActivity
		// rather than LoginActivity, and the head opens PhotoActivity.
		int[] ids = { R.id.mine_coach_review, R.id.mine_mall, R.id.mine_feedback, R.id.mine_coach_car, R.id.mine_more, R.id.mine_message, R.id.slidingmenu_head, R.id.mine_login };
		Class<?>[] screens = { ReviewListActivity.class, MallActivity.class, FeedBackListActivity.class, SettingListActivity.class, MoreActivity.class, MessageListActivity.class, PhotoActivity.class, MineActivity.class };
		for (int i = 0; i < ids.length; i++) {
			m.findViewById(ids[i]).performClick();
			// The raw Class cast lets one loop pass each screen class to the generic next.
			next(a, (Class) screens[i]);
		}
	}

	@Test
	public void withoutLoginMenuAsksForItAndMineTabRefuses() throws Exception {
		View m = menu();
		assertEquals("未登录", text(m, R.id.mine_phone));
		m.findViewById(R.id.mine_login).performClick();
		next(a, LoginActivity.class);
		// Without a remembered coach, the mine tab's report link only shows a toast.
		a.findViewById(R.id.home_mine_report).performClick();
		assertEquals("你还没有登陆，请先登录", toast());
	}
}
