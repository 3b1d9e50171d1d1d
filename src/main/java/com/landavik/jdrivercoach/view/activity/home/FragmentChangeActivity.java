/*
 * Hosts the main screen in a DrawerLayout: ShowFragment fills the content frame with the Mine
 * stored in App, and SampleListFragment fills the left menu frame. toggle closes the left drawer
 * when it is open and otherwise opens it through showMenu.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;

/**
 * 主界面：内容是ShowFragment，左侧菜单是SampleListFragment
 */
public class FragmentChangeActivity extends BaseActivity {

	private DrawerLayout drawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments are built anew below with their arguments, also after a rotation, so none
		// is restored from the saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_fragment_change);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		// replace rather than add, so every creation leaves exactly one fragment in each frame.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new ShowFragment((Mine) App.get("mine")))
				.replace(R.id.menu_frame, new SampleListFragment())
				.commit();
	}

	public void toggle() {
		if (drawer.isDrawerOpen(Gravity.LEFT)) {
			drawer.closeDrawer(Gravity.LEFT);
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		drawer.openDrawer(Gravity.LEFT);
	}
}
