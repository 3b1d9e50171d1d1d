/*
 * Drives the three timer services and the location service under Robolectric's paused main looper,
 * where seconds(n) moves the clock on and runs what falls due. Ticks are gathered as formatted
 * strings through each service's listener. The location test calls login first, because the
 * uploaded fix is read back from that coach's user row.
 */
package com.landavik.jdrivercoach.service;

import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.home.WorkStateTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends StubServerCase {

	private static void seconds(int n) {
		ShadowLooper.idleMainLooper(n * 1000L, TimeUnit.MILLISECONDS);
	}

	@Test
	public void timersTickAndStopKeepsTheCount() throws Exception {
		List<String> ticks = new ArrayList<String>();
		WorkTimeService work = Robolectric.buildService(WorkTimeService.class).create().get();
		work.setOnTimerListener(ticks::add);
		work.startTimer();
		// The first tick runs at once on start and already reads one second.
		seconds(0);
		seconds(1);
		work.endTimer();
		// While stopped, three seconds pass without a tick. The restart continues from the kept
		// count, so its immediate tick reads 00:00:03.
		seconds(3);
		work.startTimer();
		seconds(0);
		assertEquals(Arrays.asList("00:00:01", "00:00:02", "00:00:03"), ticks);
		work.endTimer();

		// Without a listener the class timer counts one second and waits.
		ticks.clear();
		ClassTimeService lesson = Robolectric.buildService(ClassTimeService.class).create().get();
		lesson.startTimer();
		seconds(3);
		lesson.setOnTimerListener(ticks::add);
		// The restart resumes from the one second counted, so the immediate tick reads 00:00:02
		// and one second later 00:00:03.
		lesson.startTimer();
		seconds(1);
		assertEquals(Arrays.asList("00:00:02", "00:00:03"), ticks);
		lesson.endTimer();

		ticks.clear();
		OrderTimeService order = Robolectric.buildService(OrderTimeService.class).create().get();
		order.setOnTimerListener(ticks::add);
		order.startTimer();
		seconds(2);
		order.endTimer();
		seconds(2);
		order.startTimer();
		seconds(0);
		// The order timer counts down from 300. The immediate tick and two seconds give 299 to
		// 297, and after the pause it resumes at 296.
		assertEquals(Arrays.asList("299", "298", "297", "296"), ticks);
	}

	@Test
	public void locationServiceUploadsTheLoggedInCoachsFixAndStops() throws Exception {
		login(2);
		// startCommand(0, 1) delivers a start with flags 0 and start id 1. WorkStateTest.fix then
		// supplies the location, and settle lets the upload reach the stub server.
		LocationService s = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
		WorkStateTest.fix();
		settle();
		JSONObject coach = server.find("user", "Uid", 2);
		assertEquals(116.71, coach.getDouble("lng"), 1e-9);
		assertEquals(39.55, coach.getDouble("lat"), 1e-9);
		// The service ends itself once the fix has been uploaded.
		assertTrue(shadowOf(s).isStoppedBySelf());
	}
}
