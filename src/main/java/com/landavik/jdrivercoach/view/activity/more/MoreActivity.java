/*
 * Requests the latest version info as soon as the screen is created. When versionCallBack receives
 * the response, it shows the version name and update notes in one two-line text view. Nothing is
 * shown before the response arrives. The text view is found before the request is sent because the
 * callback writes to it.
 */
package com.landavik.jdrivercoach.view.activity.more;

import android.os.Bundle;
import android.widget.TextView;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Version;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;

/**
 * 更多：检查新版本，显示版本名和更新内容
 */
public class MoreActivity extends BaseActivity {

	private TextView versionTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		getTitleBar().setTitle("更多");
		versionTxt = (TextView) findViewById(R.id.more_version);
		NetWorkUtils.getInstance().work(NetInterface.getInstance().version(), versionCallBack);
	}

	private NetWorkCallBack<BaseResult> versionCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			Version version = JsonUtils.parseVersion(json);
			versionTxt.setText("最新版本：" + version.getName() + "\n更新内容：" + version.getUpdate());
		}
	};
}
