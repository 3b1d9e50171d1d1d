/*
 * Shows three order-statistics pages (today, this month, all) in a ViewPager. Each page is a
 * CensusListFragment built from its position index. The screen opens on the page whose index is
 * stored in App under the key cencusPosition.
 */
package com.landavik.jdrivercoach.view.activity.census;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;

/**
 * 订单统计：今日、本月、全部三页，打开App中"cencusPosition"指定的那页
 */
public class CensusAcctivity extends BaseActivity {

	private static final String[] TITLES = { "今日订单", "本月订单", "全部订单" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_census);
		getTitleBar().setTitle("订单统计");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return CensusListFragment.newInstance(position);
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		// The stored value is unboxed from Integer, so it has to be set to 0, 1 or 2 before this
		// activity starts.
		pager.setCurrentItem((Integer) App.get("cencusPosition"));
	}
}
