/*
 * Shows two progress pages in a ViewPager, one ProgressFragment per page, each built with its
 * index (0 or 1) and the xid read from the launching intent. Tapping either tab label moves the
 * pager to that page. Each page change recolours the labels so only the current one uses the
 * highlight colour. initData runs before initView, so xid is set before the pager asks for
 * fragments.
 */
package com.landavik.jdrivercoach.view.activity.progress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;

public class ProgressActivity extends BaseActivity implements View.OnClickListener {
	private TextView subject2Txt;
	private TextView subject3Txt;
	private ViewPager pager;
	private int xid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);
		getTitleBar().setTitle("学时管理");
		initData();
		initView();
	}

	private void initData() {
		// Assumes the intent carries extras; if the "xid" key is absent, getInt yields 0.
		xid = getIntent().getExtras().getInt("xid");
	}

	private void initView() {
		subject2Txt = (TextView) findViewById(R.id.progress_subject_2);
		subject3Txt = (TextView) findViewById(R.id.progress_subject_3);
		subject2Txt.setOnClickListener(this);
		subject3Txt.setOnClickListener(this);
		// The first label is highlighted here because the pager opens on page 0 and ViewPager
		// fires no selection event for that initial page.
		subject2Txt.setTextColor(getResources().getColor(R.color.main_title_button));
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new PageListener());
		// With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
		// not tear down either page's view.
		pager.setOffscreenPageLimit(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.progress_subject_2:
			pager.setCurrentItem(0);
			break;
		case R.id.progress_subject_3:
			pager.setCurrentItem(1);
			break;
		}
	}

	public class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position, so
			// each index normally gets one instance.
			return new ProgressFragment(position,xid);
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	public class PageListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		public void onPageSelected(int position) {

			// Both labels are reset to black first, so the previously selected one loses its
			// highlight before the new one gains it.
			subject2Txt.setTextColor(getResources().getColor(R.color.black));
			subject3Txt.setTextColor(getResources().getColor(R.color.black));

			switch (position) {
			case 0:
				subject2Txt
						.setTextColor(getResources().getColor(R.color.main_title_button));
				break;
			case 1:
				subject3Txt
						.setTextColor(getResources().getColor(R.color.main_title_button));
				break;
			}
		}
	}
}
