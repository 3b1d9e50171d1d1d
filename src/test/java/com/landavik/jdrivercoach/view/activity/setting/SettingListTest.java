/*
 * Checks that the settings menu follows a coach's authority flags. Each of the eight entries is
 * tapped and either opens its screen or opens nothing and shows a refusal toast. The same checks
 * run on the menu screen and on the settings tab of the home screen. Without a login, the list
 * refuses taps.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.app.Activity;
import android.content.Intent;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingListTest extends StubServerCase {

	private static final int[] ENTRIES = { R.id.setting_subject, R.id.setting_student_num, R.id.setting_school, R.id.setting_date,
			R.id.setting_car, R.id.setting_booking_num, R.id.setting_money, R.id.setting_all_time };

	/** Taps each entry; coach 2 ("1,0,1,0,1,0") may open subject, school and car only. */
	private void checkEntries(Activity a) {
		// Six flags cover eight entries here; the money and all-time entries are expected to be
		// refused as well.
		Class<?>[] opens = { SettingSubjectActivity.class, null, SettingSchoolActivity.class, null, SettingCarActivity.class, null, null, null };
		for (int i = 0; i < ENTRIES.length; i++) {
			// Cleared each time so toast() reads this tap's toast and not one left by an earlier
			// entry.
			ShadowToast.reset();
			a.findViewById(ENTRIES[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			if (opens[i] == null) {
				assertNull(next);
				assertEquals("您无权设置此功能", toast());
			} else {
				assertEquals(opens[i].getName(), next.getComponent().getClassName());
			}
		}
	}

	@Test
	public void menuListAndSettingsTabFollowTheAuthority() throws Exception {
		login(2);
		FragmentChangeActivity home = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		while (shadowOf(home).getNextStartedActivity() != null);
		home.findViewById(R.id.mine_coach_car).performClick();
		checkEntries(next(home, SettingListActivity.class));
		home.findViewById(R.id.tab_setting_linear).performClick();
		checkEntries(home);
	}

	@Test
	public void listWithoutLoginAsksToLogIn() throws Exception {
		SettingListActivity a = start(SettingListActivity.class, new Intent());
		assertEquals("您还没有登陆，请先登陆", toast());
		a.findViewById(R.id.setting_subject).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
