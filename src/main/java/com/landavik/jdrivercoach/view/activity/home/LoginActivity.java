/*
 * Logs a coach in with the entered user name and password plus the device IMEI, and on success
 * keeps the account details and closes. The response goes to loginCallBack. On failure it shows a
 * toast for a known failure code. On success it parses the account and sends an offline notice
 * when the IMEI status is 3. It then stores the account in App under "mine", registers the phone
 * number as the JPush alias, saves auto-login data if that box is checked and finishes.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.LoginBean;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.util.SystemUtil;

import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private EditText userNameEdt;
	private EditText passwordEdt;
	private Button submintBtn;
	private CheckBox missBox;
	private CheckBox autoBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initData has no body, so calling it before initView changes nothing.
		initData();
		initView();
	}

	private void initView(){
		userNameEdt = (EditText) findViewById(R.id.login_username);
		passwordEdt = (EditText) findViewById(R.id.login_password);
		submintBtn  = (Button) findViewById(R.id.login_submit);
		missBox		= (CheckBox) findViewById(R.id.login_miss_password);
		autoBox		= (CheckBox) findViewById(R.id.login_auto);
		
		submintBtn.setOnClickListener(this);
	}
	
	private void initData(){
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.login_submit:
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId needs the READ_PHONE_STATE permission on the platform; the value is
				// sent along with the credentials.
				String imei = telephonyManager.getDeviceId();
				LoginBean lb = new LoginBean(this, userNameEdt.getText().toString(), passwordEdt.getText().toString(), imei);
				new NetWorkUtils().getInstance().work(new NetInterface().getInstance().loginCheck(lb), loginCallBack);
				break;
		}
	}
	private NetWorkCallBack<BaseResult> loginCallBack = new NetWorkCallBack<BaseResult>(){

		@Override
		public void onComplete(String json) {
			// A result of -1 selects the failure branch; any other value is treated as a
			// successful login.
			int uid = JsonUtils.parseMsgLogin(json);
			if(-1==uid){//没登陆成功	
				int msg = JsonUtils.parseMsg(json);
				// Only codes 0, 2, 3, 5 and 7 show a toast; any other code gives no message and
				// the screen stays open.
				switch(msg){
					case 0:
						toast("登陆失败，数据异常");
						break;
					case 2:
						toast("登陆失败，用户名不存在");
						break;
					case 3:
						toast("登陆失败，密码错误");
						break;
					case 5:
						toast("登陆失败，您的账号不是教练权限");
						break;
					case 7:
						toast("登陆失败，您已被冻结");
						break;
				}
			}else{
				
				
				Mine m = JsonUtils.parseMine(json);
				
				int imeiStatus = JsonUtils.parseIMEI(json);
			    // Status 3 triggers a push notice to this account's phone number; its reply goes
			    // to pushCallBack, which ignores it.
			    if (imeiStatus==3) {
			    	new NetWorkUtils().getInstance().work(new NetInterface().getInstance().pushOrder(
							"下线提醒：你的账号在异地登陆，你被迫下线，如有问题请联系驾校客服","",1,m.getTelphone()),pushCallBack );
			    }
				
				App.put("mine", m);
				toast("登陆成功");
				
				//极光推送设置别名
				JPushInterface.setAlias(LoginActivity.this, m.getTelphone().trim(), new TagAliasCallback() {
					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
					}
				});
				
				// The remember flag 1 and the user id are written through SystemUtil only when the
				// auto-login box is checked.
				if(autoBox.isChecked()){
					SystemUtil su = new SystemUtil(LoginActivity.this);
					su.saveRemember(1);
					su.saveUid(m.getUid());
				}
				finish();
			}
		}
		
	};

	private NetWorkCallBack<BaseResult> pushCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
		}
	};
}
