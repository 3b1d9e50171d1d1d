/*
 * Titles the screen for the score explanation and loads a page bundled in the app's assets into
 * its WebView.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;

/**
 * 分数说明页
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		getTitleBar().setTitle("分数说明");
		((WebView) findViewById(R.id.web)).loadUrl("file:///android_asset/score.html");
	}
}
