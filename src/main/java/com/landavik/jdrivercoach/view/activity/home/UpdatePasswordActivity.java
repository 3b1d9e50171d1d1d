/*
 * Changes the password. The click handler reads the old and new passwords, refuses if either is
 * empty, and sends both with the stored Mine's uid. updateCallBack closes the screen when parseMsg
 * returns 1. Otherwise it shows a failure toast and leaves the fields filled for another try.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText oldEdt, newEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		getTitleBar().setTitle("修改密码");
		oldEdt = (EditText) findViewById(R.id.password_old);
		newEdt = (EditText) findViewById(R.id.password_new);
		findViewById(R.id.password_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String oldPwd = oldEdt.getText().toString();
		String newPwd = newEdt.getText().toString();
		// Only an exactly empty field is refused; this screen makes no other check on the new
		// password.
		if ("".equals(oldPwd) || "".equals(newPwd)) {
			toast("密码不能为空");
			return;
		}
		// Mine is read from App at click time, so the value stored at that moment is the one used.
		Mine mine = (Mine) App.get("mine");
		NetWorkUtils.getInstance().work(NetInterface.getInstance().updatePassword(
				mine.getUid(), oldPwd, newPwd), updateCallBack);
	}

	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			if (JsonUtils.parseMsg(json) == 1) {
				toast("修改成功");
				finish();
			} else {
				toast("修改失败");
			}
		}
	};
}
