/*
 * Lets a coach change three settings, the training subject, the training count and the training
 * ground, and each one is sent to the server by its own button. onCreate first calls initData,
 * which reads the coach from App and starts a school query for the coach's city id. It then calls
 * initView, which wires the radios, the count arrows, the update buttons and the ground spinner.
 * When the query returns, allSchoolCallBack fills the spinner with a prompt row and then the
 * school names, so spinner positions run one ahead of schoolList. All three submissions share
 * updateCallBack.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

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

/**
 * 
 * 修改科目、修改训练数、修改训练场界面
 *
 */
public class CoachCarActivity extends BaseActivity implements View.OnClickListener {

	private RadioButton radio1,radio2;//科目选择
	private ImageView numLeftImg,numRightImg;//修改训练数
	private TextView numTxt;
	private Button updateNumBtn,updateSubjectBtn,updateSchoolBtn,submitBtn;
	private Spinner spinner;//训练场的spinner
	private String subject="科二";//科目
	/**
	 * Id of the chosen training ground. -1 means the prompt row is selected and blocks submission.
	 */
	private int jxid=-1;
	/**
	 * Empty until the school query returns, then replaced wholesale by allSchoolCallBack.
	 */
	private ArrayList<School> schoolList;
	private Mine mine;//教练信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_car);
		getTitleBar().setTitle("设置");
		initData();
		initView();
	}
	
	private void initData(){
		// App must already hold a Mine under "mine", since getCityid is called on it right away.
		mine=(Mine)App.get("mine");
		schoolList=new ArrayList<School>();
		
		new NetWorkUtils().getInstance().work(new NetInterface().
				getInstance().querySchool(mine.getCityid(), 100, 1), allSchoolCallBack);
	}
	
	private void initView(){
		radio1=(RadioButton)findViewById(R.id.setting_subject_radio1);
		radio2=(RadioButton)findViewById(R.id.setting_subject_radio2);
		numLeftImg=(ImageView)findViewById(R.id.setting_num_subtract);
		numRightImg=(ImageView)findViewById(R.id.setting_num_add);
		numTxt=(TextView)findViewById(R.id.setting_num_txt);
		updateNumBtn=(Button)findViewById(R.id.setting_num_update);
		updateSubjectBtn=(Button)findViewById(R.id.setting_subject_update);
		updateSchoolBtn=(Button)findViewById(R.id.setting_school_update);
		spinner=(Spinner)findViewById(R.id.setting_school_spinner);
		
		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		numLeftImg.setOnClickListener(this);
		numRightImg.setOnClickListener(this);
		updateNumBtn.setOnClickListener(this);
		updateSubjectBtn.setOnClickListener(this);
		updateSchoolBtn.setOnClickListener(this);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 is the prompt row, so the school at spinner position p is schoolList
				// entry p-1. For example, position 3 maps to schoolList.get(2).
				if(position==0){
					jxid=-1;//设置为-1 是为了提交时判断
				}else{
					jxid=schoolList.get(position-1).getId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.setting_num_subtract:{//当前选择的次数 -1
			// The count lives only in numTxt's text, so that text must always parse as an integer.
			// Here it is clamped at 1: 3 becomes 2, and 1 stays 1.
			int currentNum=Integer.parseInt(numTxt.getText().toString());
			if(currentNum!=1){//只能选择1-6的数
				currentNum--;
			}
			numTxt.setText(currentNum+"");
			break;
		}
		case R.id.setting_num_add:{//当前选择的次数 +1
			int currentNum=Integer.parseInt(numTxt.getText().toString());
			// Clamped at 6: 5 becomes 6, and 6 stays 6.
			if(currentNum!=6){//只能选择1-6的数
				currentNum++;
			}
			numTxt.setText(currentNum+"");
			break;
		}
		case R.id.setting_num_update:{//提交训练数的修改
			if(mine!=null){
				// Sends whatever count is displayed. The arrows step it one at a time and stop at
				// 1 and 6.
				int num=Integer.parseInt(numTxt.getText().toString());
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().setNum(
								mine.getUid(), num), updateCallBack);
			}
			break;
		}
		case R.id.setting_school_update:{//训练场的提交修改
			// jxid is reset to -1 whenever the prompt row is selected, so a ground must be picked
			// again after that.
			if(jxid==-1){
				toast("请选择要去的训练场");
			}else{
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().setSchool(
								mine.getUid(),jxid), updateCallBack);
			}
			break;
		}
		case R.id.setting_subject_radio1:{//科目的选择
			// Only records the choice, and nothing is sent until the subject update button is
			// pressed. The default 科二 matches radio1.
			subject="科二";
			break;
		}
		case R.id.setting_subject_radio2:{
			subject="科三";
			break;
		}
		case R.id.setting_subject_update:{//科目的提交修改
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().setSubject(
							mine.getUid(), subject), updateCallBack);
			break;
		}
		default:break;
		
		}
	}
	
	private NetWorkCallBack<BaseResult> allSchoolCallBack=new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String netResult) {
			schoolList = JsonUtils.parseSchoolList(netResult);
			ArrayList<String> list=new ArrayList<String>();
			// This prompt entry occupies spinner position 0, which is the reason for the
			// position-1 offset in onItemSelected.
			list.add("请选择训练场：");
			for(School tmpSchool : schoolList){
				list.add(tmpSchool.getName());
			}
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(CoachCarActivity.this,
					android.R.layout.simple_spinner_item,list);
			spinner.setAdapter(adapter);
		}
	};
	
	private NetWorkCallBack<BaseResult> updateCallBack=new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String netResult) {
			// Only status 1 gives feedback. Any other status, or an unparsable reply, shows
			// nothing.
			int status=JsonUtils.parseMsg(netResult);
			if(status==1){
				toast("修改成功");
			}
		}
	};
}
