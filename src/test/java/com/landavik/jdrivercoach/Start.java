/*
 * Robolectric smoke run. It starts the stub server, builds FragmentChangeActivity through its full
 * setup, and lets the main looper run for about a second. It then prints the activity's class name
 * and every non-empty text of the visible views, found by a depth-first walk of the decor view.
 * Finally it tears down the activity and the server.
 */
package com.landavik.jdrivercoach;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landavik.jdrivercoach.stub.StubServer;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the stub server, launches the launcher activity under Robolectric,
 * the host, and prints the texts of the first screen's visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		ActivityController<FragmentChangeActivity> controller = Robolectric.buildActivity(FragmentChangeActivity.class).setup();
		// Fifty rounds of idling with 20 ms sleeps give asynchronous work time to post back to the
		// main looper and run.
		for (int i = 0; i < 50; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("Screen: " + controller.get().getClass().getSimpleName());
		print(controller.get().getWindow().getDecorView());
		controller.pause().stop().destroy();
		server.stop();
	}

	private void print(View v) {
		// isShown also checks the ancestors, so a hidden group skips its whole subtree.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
