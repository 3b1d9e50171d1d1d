/*
 * Lets a coach set the car model, either by picking from a fixed spinner list or by typing it.
 * Each choice is sent with setCar and the coach's uid through the shared updateCallBack. initData
 * builds the list and its adapter and must run before initView, which attaches that adapter to the
 * spinner. Nothing is sent while the spinner is on its prompt row or the text field is empty; in
 * those cases a toast is shown instead.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;

import java.util.ArrayList;

public class SettingCarActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText carEdt;
	private Button updateCarBtn, updateCarBtn2;
	private Spinner spinner;

	private Mine mine;
	/**
	 * Model chosen in the spinner. It is set to an empty string when the prompt row is selected.
	 */
	private String car;
	private ArrayList<String> carList;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_car);
		initData();
		initView();
	}

	private void initView() {
		getTitleBar().setTitle("设置车型");
		
		carEdt = (EditText) findViewById(R.id.setting_car_edit);
		updateCarBtn = (Button) findViewById(R.id.setting_car_update);
		updateCarBtn2 = (Button) findViewById(R.id.setting_car_update2);
		spinner = (Spinner) findViewById(R.id.setting_car_spinner);

		updateCarBtn.setOnClickListener(this);
		updateCarBtn2.setOnClickListener(this);

		// The adapter comes from initData, so calling initView first would attach null.
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (position == 0) {
					car = "";
				} else {
					// The prompt is entry 0 of carList itself, so positions index carList directly
					// with no offset. For example, position 2 gives 夏利.
					car = carList.get(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private void initData() {
		mine = (Mine) App.get("mine");
		carList = new ArrayList<String>();
		// Must stay first, because onItemSelected treats position 0 as "no model".
		carList.add("请选择车型：");
		carList.add("桑塔纳");
		carList.add("夏利");
		carList.add("雪铁龙");
		carList.add("捷达");
		carList.add("新捷达");
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, carList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submits the spinner choice. While the prompt row is selected, only a toast is shown.
		case R.id.setting_car_update: {
			if (car == "") {
				toast("请选择车型");
			} else {
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().setCar(mine.getUid(), car),
						updateCallBack);
			}
			break;
		}
		case R.id.setting_car_update2: {
			// This local hides the car field. The typed text is sent as is, unless it is empty.
			String car = carEdt.getText().toString();
			if (car.equals("")) {
				toast("请选择车型");
			} else {
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().setCar(mine.getUid(), car),
						updateCallBack);
			}
			break;
		}
		default:
			break;

		}
	}

	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String netResult) {
			// Only status 1 shows a confirmation. Other statuses are silent, and the fields keep
			// their values either way.
			int status = JsonUtils.parseMsg(netResult);
			if (status == 1) {
				toast("修改成功");
			}
		}
	};
}
