/*
 * Shows one button that opens StudyOrderActivity, with the activity itself acting as the click
 * listener.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;

public class ComeOrderActivity extends BaseActivity implements View.OnClickListener {

	private Button comeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_come_order);
		initView();
	}

	private void initView() {
		comeBtn = (Button) findViewById(R.id.come_order_come);
		comeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id, so only the come button reacts and other ids fall through to
		// default.
		switch (v.getId()) {
		case R.id.come_order_come:
			openActivity(StudyOrderActivity.class);
			break;

		default:
			break;
		}

	}

}
