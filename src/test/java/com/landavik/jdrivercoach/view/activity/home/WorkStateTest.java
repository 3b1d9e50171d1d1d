/*
 * Drives the coach's work-state buttons and the location submission on the home screen, checking
 * the live user row on the stub server. The submit tests click the title-bar label first and only
 * then call fix(), so the simulated location arrives after the screen has asked for one. The
 * class-type test checks that a chosen class-list entry is kept in App across a visit to the
 * census tab and a stop/restart cycle.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WorkStateTest extends StubServerCase {

	/**
	 * Starts the home activity without settling; each caller settles or acts itself.
	 */
	private FragmentChangeActivity home() throws Exception {
		return start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
	}

	/** A fix near the training ground arrives on the phone's location manager. */
	public static void fix() {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLongitude(116.71);
		l.setLatitude(39.55);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	@Test
	public void chosenClassTypeStaysAfterTheCensusScreen() throws Exception {
		ActivityController<FragmentChangeActivity> c = Robolectric.buildActivity(FragmentChangeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class)).setup();
		settle();
		((ListView) c.get().findViewById(R.id.classlist)).performItemClick(null, 1, 1);
		c.get().findViewById(R.id.tab_census_linear).performClick();
		// Pausing, stopping, restarting and resuming stands for leaving and coming back; the value
		// stored when item 1 was clicked must survive that cycle.
		c.pause().stop().restart().resume();
		settle();
		assertEquals("study", App.get("study"));
	}

	@Test
	public void coachChangesWorkStateAndSubmitsLocation() throws Exception {
		remember(1);
		FragmentChangeActivity a = home();
		TextView label = (TextView) a.findViewById(R.id.titlebar_right_text);
		JSONObject coach = server.find("user", "Uid", 1);
		// ids, labels and the expected Shangban values line up by index: hidden gives 0 and 我已隐身,
		// friends-only gives 2 and 仅好友可见, online gives 1 and 提交位置. Online comes last so the label
		// is left as the submit button for the rest of the test.
		int[] ids = { R.id.work_hidden, R.id.work_friend_see, R.id.work_online };
		String[] labels = { "我已隐身", "仅好友可见", "提交位置" };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			settle();
			// coach is the server's live row, so each click's effect is visible here without
			// looking it up again.
			assertEquals(new int[] { 0, 2, 1 }[i], coach.getInt("Shangban"));
			assertEquals(labels[i], label.getText().toString());
		}
		// The click asks for a location; the fix that follows is what gets submitted, and the
		// coach row takes its coordinates.
		label.performClick();
		fix();
		settle();
		assertEquals("提交成功", toast());
		assertEquals(116.71, coach.getDouble("lng"), 1e-9);
		assertEquals(39.55, coach.getDouble("lat"), 1e-9);
	}

	@Test
	public void submitLocationWithoutLoginIsRefused() throws Exception {
		FragmentChangeActivity a = home();
		a.findViewById(R.id.titlebar_right_text).performClick();
		fix();
		settle();
		assertEquals("提交位置失败，请先登录", toast());
		// The refusal leaves the stored longitude at its seeded 116.68 rather than the fix's
		// 116.71.
		assertEquals(116.68, server.find("user", "Uid", 1).getDouble("lng"), 1e-9);
	}
}
