/*
 * Base screen class that gives every activity short helpers for toasts, starting activities with a
 * bundle, dialing a number and a lazily built title bar tied to the layout's titlebar views.
 */
package com.landavik.jdrivercoach;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	private TitleBar titleBar;

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> cls) {
		// Passes an empty bundle so the two-argument overload always gets a real bundle.
		openActivity(cls, new Bundle());
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void openActivityAndFinish(Class<?> cls, Bundle bundle) {
		openActivity(cls, bundle);
		finish();
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		// Request code 0 is used for every launch, so onActivityResult cannot tell these launches
		// apart by code.
		startActivityForResult(intent, 0);
	}

	// 拨号
	public void call(String phone) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	// Call after setContentView: the layout must include titlebar.
	public TitleBar getTitleBar() {
		if (titleBar == null) {
			titleBar = new TitleBar();
		}
		return titleBar;
	}

	public class TitleBar {

		private TextView titleTxt;

		TitleBar() {
			titleTxt = (TextView) findViewById(R.id.titlebar_tv);
			findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish here is the enclosing activity's, since TitleBar is an inner class.
					finish();
				}
			});
		}

		public void setTitle(String title) {
			titleTxt.setText(title);
		}
	}
}
