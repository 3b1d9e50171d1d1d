/*
 * Shows the settings menu and opens a sub-screen only when the user's permission flag for it
 * allows. The user is read from App. If none is stored, a toast asks for login and no row gets a
 * click listener, so onClick never runs without authority.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;

public class SettingListActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout subjectLinear, studentNumLinear, schoolLinear,
			bookNumLinear, moneyLinear,dateLinear, carLinear, workTimeLinear;
	private Mine mine;
	/**
	 * Comma-split permission flags; positions 0 to 4 gate subject, student number, school, date
	 * and car, and each must parse as an integer.
	 */
	private String[] authority;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initData();
		initView();
	}

	private void initData() {
		mine = (Mine) App.get("mine");
		if(mine==null){
			toast("您还没有登陆，请先登陆");
		}else{
			authority = mine.getAuthority().split(",");
		}
	}

	private void initView() {
		getTitleBar().setTitle("设置");
		subjectLinear = (LinearLayout) findViewById(R.id.setting_subject);
		studentNumLinear = (LinearLayout) findViewById(R.id.setting_student_num);
		schoolLinear = (LinearLayout) findViewById(R.id.setting_school);
		bookNumLinear = (LinearLayout) findViewById(R.id.setting_booking_num);
		moneyLinear = (LinearLayout) findViewById(R.id.setting_money);
		dateLinear = (LinearLayout) findViewById(R.id.setting_date);
		carLinear = (LinearLayout) findViewById(R.id.setting_car);
		workTimeLinear = (LinearLayout) findViewById(R.id.setting_all_time);
		if(mine==null){
			toast("您还没有登陆，请先登陆");
		}else{
			authority = mine.getAuthority().split(",");
			subjectLinear.setOnClickListener(this);
			studentNumLinear.setOnClickListener(this);
			schoolLinear.setOnClickListener(this);
			bookNumLinear.setOnClickListener(this);
			moneyLinear.setOnClickListener(this);
			dateLinear.setOnClickListener(this);
			carLinear.setOnClickListener(this);
			workTimeLinear.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// For example "1,0,1,1,0" opens subject, school and date and refuses student number and
		// car; the booking number, money and work-time rows refuse whatever the flags say.
		switch (v.getId()) {
		case R.id.setting_subject:
			if(Integer.parseInt(authority[0])==1){
				openActivity(SettingSubjectActivity.class);
			}else{
				toast("您无权设置此功能");
			}
			break;
		case R.id.setting_student_num:
			if(Integer.parseInt(authority[1])==1){
				openActivity(SettingStudentNumActivity.class);
			}else{
				toast("您无权设置此功能");
			}
			break;
		case R.id.setting_school:
			if(Integer.parseInt(authority[2])==1){
				openActivity(SettingSchoolActivity.class);
			}else{
				toast("您无权设置此功能");
			}
			break;
		case R.id.setting_date:
			if(Integer.parseInt(authority[3])==1){
				openActivity(SettingDateActivity.class);
			}else{
				toast("您无权设置此功能");
			}
			break;
		case R.id.setting_car:
			if(Integer.parseInt(authority[4])==1){
				openActivity(SettingCarActivity.class);
			}else{
				toast("您无权设置此功能");
			}
			break;
		case R.id.setting_booking_num:
			toast("您无权设置此功能");
			break;
		case R.id.setting_money:
			toast("您无权设置此功能");
			break;
		case R.id.setting_all_time:
			toast("您无权设置此功能");
			break;
		default:
			break;
		}
	}

}
