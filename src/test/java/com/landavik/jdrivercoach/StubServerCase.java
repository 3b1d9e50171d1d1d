/*
 * Gives every job test a fresh StubServer, started before and stopped after each test. It also
 * clears the App keys that screens and helpers write, so one test's login or tab position never
 * leaks into the next. Tests drive the app through start and next, which build a screen with
 * Robolectric and then call settle. settle idles the main looper until Volley's in-flight request
 * set empties or ten seconds pass. remember and login give the two halves of a signed-in coach:
 * the saved uid and the Mine object under App "mine". Both need the server to be up.
 */
package com.landavik.jdrivercoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.InitVolley;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.stub.StubServer;
import com.landavik.jdrivercoach.util.SystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test gets a fresh stub server with the seed data, and the app's
 * NetInterface pointed at it; the app's screens run under Robolectric as the host starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerCase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// These are the App keys the screens and these helpers write; setting each to null returns
		// App to its not-logged-in state before the next test.
		for (String key : new String[] { "mine", "city", "study", "camera", "cencusPosition" }) {
			App.put(key, null);
		}
	}

	/** Runs the main looper until every request Volley holds is answered and handled. */
	protected void settle() throws Exception {
		// The queue offers no public view of its pending requests, so its mCurrentRequests set is
		// read by reflection; it is the live set, so polling its emptiness needs no second lookup.
		Field f = InitVolley.getInstance().getRequestQueue().getClass().getDeclaredField("mCurrentRequests");
		f.setAccessible(true);
		Set<?> current = (Set<?>) f.get(InitVolley.getInstance().getRequestQueue());
		long end = System.currentTimeMillis() + 10000;
		// Each pass idles the main looper so delivered responses run their callbacks, then sleeps
		// so the network threads can answer. A callback that queues a new request keeps the set
		// non-empty and the loop going.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (!current.isEmpty() && System.currentTimeMillis() < end);
		// A last idle runs work the final callbacks posted after the set emptied, such as a toast
		// or an adapter update.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Remembers the coach's login as LoginActivity does with auto-login checked. */
	protected void remember(int uid) {
		SystemUtil su = new SystemUtil(RuntimeEnvironment.getApplication());
		// Saves the same pair LoginTest sees after a login with auto-login checked: remember flag
		// 1 and the uid.
		su.saveRemember(1);
		su.saveUid(uid);
	}

	/** Stores the coach under App "mine" from the server's coach detail, as ShowFragment does. */
	protected Mine login(int uid) throws Exception {
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryCoachDetail(uid), new NetWorkCallBack<BaseResult>() {
			@Override
			public void onComplete(String json) {
				App.put("mine", JsonUtils.parseMine(json));
			}
		});
		// onComplete runs on the main looper, so App "mine" is only set once settle lets the reply
		// through. If it never runs, this returns whatever App holds, null after the cleanup in
		// stopServer.
		settle();
		return (Mine) App.get("mine");
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		// setup() takes the screen through create, start and resume, so requests it sends as it
		// starts are queued before settle drains them.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the screen that the given one opened last, with the intent it was given. */
	protected <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		// The shadow removes the intent it returns, so each opened screen is checked once and a
		// screen that opened nothing fails the assertion below.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen opened", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** The rows a paged list shows, without its header and footer. */
	protected int rows(ListView list) {
		// A list that has a header or footer wraps its adapter in a HeaderViewListAdapter, so the
		// wrapped count is the data rows only; the cast fails on a list without them.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Scrolls to the end, so the list loads its next pages, up to the given rows. */
	protected void loadMore(ListView list, int rows) throws Exception {
		// Selecting the last position, the footer, makes the list fetch its next page. Each settle
		// lets one request finish, and the loop ends at the wanted count or after 100 passes,
		// leaving a shortfall to the assertion.
		list.setSelection(list.getCount() - 1);
		for (int i = 0; i < 100 && rows(list) < rows; i++) {
			settle();
		}
		assertEquals(rows, rows(list));
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
