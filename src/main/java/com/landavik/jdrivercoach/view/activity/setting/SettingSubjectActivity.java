/*
 * Lets a coach choose one of two subjects with radio buttons and send the choice for the user
 * stored in App. Tapping a radio button only changes the pending value; the request goes out from
 * the update button, and a toast reports success.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;

/**
 * 设置科目
 */
public class SettingSubjectActivity extends BaseActivity implements View.OnClickListener{

	private RadioButton radio1;
	private RadioButton radio2;
	private Button updateSubjectBtn;
	/**
	 * Starts with the value radio1 sets, so pressing update before any tap sends that subject.
	 */
	private String subject = "科二";
	private Mine mine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_subject);
		// initData runs before initView, so mine is read before any click listener can use it.
		initData();
		initView();
	}

	private void initData(){
		mine = (Mine)App.get("mine");
	}
	
	private void initView(){
		getTitleBar().setTitle("设置科目");
		radio1 = (RadioButton)findViewById(R.id.setting_subject_radio1);
		radio2 = (RadioButton)findViewById(R.id.setting_subject_radio2);
		updateSubjectBtn = (Button)findViewById(R.id.setting_subject_update);
		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		updateSubjectBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Radio taps only record the choice locally. Only the update case sends a request.
		switch(v.getId()){
		case R.id.setting_subject_radio1:
			subject = "科二";
			break;
		case R.id.setting_subject_radio2:
			subject = "科三";
			break;
		case R.id.setting_subject_update:
			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().setSubject(mine.getUid(), subject),updateCallBack);
			break;
		}
	}
	
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>(){
		@Override
		public void onComplete(String json) {
			// A parseMsg result of 1 counts as success. Other results leave the screen unchanged,
			// with no message.
			if(JsonUtils.parseMsg(json)==1){
				toast("修改成功");
			}
		}
		
	};
}
