/*
 * Shows the signed-in coach's profile from a Mine object passed in the launching intent under
 * "mine", and offers log out, change password and a score explanation page. onCreate sets the
 * layout, then initData, then initView. That order matters because initView reads the mine field
 * that initData fills. Logging out clears the saved login state and the shared "mine" entry, and
 * updates the push alias before the screen closes.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.util.SystemUtil;

import java.util.Set;

public class MineActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView phoneTxt, nameTxt, scoreTxt, serviceNumTxt, scoreReasonTxt, yueTxt;
	private Button outBtn, updateBtn;
	private Mine mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		
		// Must stay before initView, which dereferences mine; the launcher must supply extras
		// holding a Mine under "mine", since getExtras() returns null otherwise and this line
		// throws.
		initData();
		initView();
	}

	private void initData() {
		mine = (Mine) getIntent().getExtras().getSerializable("mine");
	}

	private void initView() {
		phoneTxt = (TextView) findViewById(R.id.mine_phone);
		nameTxt = (TextView) findViewById(R.id.mine_name);
		outBtn = (Button) findViewById(R.id.mine_out);
		updateBtn = (Button) findViewById(R.id.mine_update);
		yueTxt = (TextView) findViewById(R.id.mine_money_all);
		scoreTxt = (TextView) findViewById(R.id.mine_score);
		serviceNumTxt = (TextView) findViewById(R.id.mine_service_num);
		scoreReasonTxt = (TextView) findViewById(R.id.mine_score_reason);
		scoreReasonTxt.setOnClickListener(this);
		
		phoneTxt.setText(mine.getTelphone());
		nameTxt.setText(mine.getName());
		outBtn.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
		// Each figure is concatenated with its unit, so a score of 95 shows as "95分", 12 orders as
		// "12次" and a balance of 30 as "30元".
		scoreTxt.setText(mine.getScore()+"分");
		serviceNumTxt.setText(mine.getJiedannum()+"次");
		yueTxt.setText(mine.getPrice()+"元");
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_out:
			// Log out drops the remember flag and sets the uid to -1, so the saved login is no
			// longer used.
			SystemUtil su = new SystemUtil(this);
			su.saveRemember(0);
			su.saveUid(-1);
			// Clearing "mine" makes other screens that read App.get("mine") see no user;
			// PhotoActivity, for example, then skips uploads.
			App.put("mine", null);
			// Passes an empty alias to JPush; the callback ignores the result, so a failed alias
			// change goes unnoticed before finish().
			JPushInterface.setAlias(this, "", new TagAliasCallback() {				
				@Override
				public void gotResult(int arg0, String arg1, Set<String> arg2) {
					
				}
			});
			finish();
			break;
		case R.id.mine_score_reason:
			openActivity(WebActivity.class);
			break;
		case R.id.mine_update:
			openActivity(UpdatePasswordActivity.class);
			break;
		}
	}
}
