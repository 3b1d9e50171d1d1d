/*
 * Has one button that opens TimeOrderActivity with a "time" list of 1, 0, 0 and keeps this screen
 * open.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;

import java.util.ArrayList;

/**点击上课即跳到特殊时钟处
 */
public class StudyOrderActivity extends BaseActivity implements View.OnClickListener{
	private Button classBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_order);
		initView();
	}
	private void initView() {
		classBtn = (Button) findViewById(R.id.study_order_class);
		classBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.study_order_class:
			Bundle pBundle = new Bundle();
			ArrayList<Integer> list=new ArrayList<Integer>();
			// The same three values the order screen sends, but no order is attached here.
			list.add(1);list.add(0);list.add(0);
			pBundle.putIntegerArrayList("time", list);
			openActivity(TimeOrderActivity.class,pBundle);
			break;
			
		default:
			break;
		}
	}
}
