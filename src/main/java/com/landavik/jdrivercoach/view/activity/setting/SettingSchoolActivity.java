/*
 * Lets the user pick a training ground from a spinner and submit it. Loading fetches the schools
 * for the user's city and fills the spinner with a prompt followed by one name per school.
 * Selecting an entry sets jxid, and the update button sends it with the user id.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.School;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;

import java.util.ArrayList;

public class SettingSchoolActivity extends BaseActivity implements View.OnClickListener{

	private Mine mine;
	/**
	 * Holds the chosen school id, or -1 while nothing or only the prompt is selected; the button
	 * refuses to send -1.
	 */
	private int jxid = -1;
	private Spinner spinner;
	private Button updateSchoolBtn;
	private ArrayList<School> schoolList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_school);
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("设置训练场");
		updateSchoolBtn = (Button) findViewById(R.id.setting_school_update);
		spinner = (Spinner) findViewById(R.id.setting_school_spinner);
		updateSchoolBtn.setOnClickListener(this);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View arg1,
					int position, long arg3) {
				
				// position 0 is the placeholder prompt entry
				if(position!=0){
					// Spinner entries sit one place after their schoolList index, so position 3
					// maps to schoolList.get(2).
					jxid = schoolList.get(position-1).getId();
				}else{
					jxid = -1;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	private void initData() {
		mine = (Mine) App.get("mine");
		schoolList = new ArrayList<School>();
		new NetWorkUtils();
		// The spinner stays empty until this reply arrives, so until then jxid is -1 and pressing
		// update only shows the prompt toast.
		NetWorkUtils.getInstance().work(new NetInterface().getInstance().querySchool(mine.getCityid(), mine.getUid(), 100, 1), allSchoolCallBack);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.setting_school_update:
			if(jxid==-1){
				toast("请选择要去的训练场");
			}else{
				new NetWorkUtils();
				NetWorkUtils.getInstance().work(new NetInterface().getInstance().setSchool(mine.getUid(), jxid), updateCallBack);
			}
			break;
			
		}
	}
	
	private NetWorkCallBack<BaseResult> allSchoolCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// Replaces the empty list made in initData, so the selection listener indexes the
			// fetched list.
			schoolList = JsonUtils.parseSchoolList(result);
			ArrayList<String> schoolNameList = new ArrayList<String>();
			schoolNameList.add("请选择训练场：");
			for(final School school : schoolList){
				schoolNameList.add(school.getName());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(SettingSchoolActivity.this,android.R.layout.simple_spinner_item,schoolNameList);  
			spinner.setAdapter(adapter); 
		}
	};
	
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			// Only a result code of 1 gets feedback; any other reply leaves the screen unchanged.
			if(JsonUtils.parseMsg(result)==1){
				toast("修改成功");
			}
			
		}
	};
}
