/*
 * Checks the home screen for a remembered coach (uid 1) against the stub server: the tab bar, the
 * today's-order entry, the coach's name and score, and the title-bar label must all be shown. The
 * same name must come back after the activity is recreated. Both tests call remember(1) before
 * building the activity, so the coach is already remembered when the screen is created.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends StubServerCase {

	@Test
	public void launcherShowsTabsMenuAndTheRememberedCoach() throws Exception {
		remember(1);
		// start() returns the running activity, and settle() follows before any view is read, so
		// the asserts see the screen after the server replies.
		FragmentChangeActivity a = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		settle();
		assertNotNull(a.findViewById(R.id.tab_home_linear));
		assertNotNull(a.findViewById(R.id.mine_today_order));
		assertEquals("王建国", ((TextView) a.findViewById(R.id.mine_name)).getText().toString());
		assertEquals("95分", ((TextView) a.findViewById(R.id.mine_score)).getText().toString());
		// 提交位置 is the label for the online work state, the same label that WorkStateTest's loop
		// ends on.
		assertEquals("提交位置", ((TextView) a.findViewById(R.id.titlebar_right_text)).getText().toString());
	}

	@Test
	public void rotatedHomeIsBuiltAgain() throws Exception {
		remember(1);
		ActivityController<FragmentChangeActivity> c = Robolectric.buildActivity(FragmentChangeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class)).setup();
		settle();
		// recreate() rebuilds the activity as a rotation would, so c.get() afterwards is the new
		// instance; the second settle() lets that instance fill in the name again.
		c.recreate();
		settle();
		assertEquals("王建国", ((TextView) c.get().findViewById(R.id.mine_name)).getText().toString());
	}
}
