/*
 * Lists the logged-in coach's feedback by uid through PagedListActivity, ten per page, and lets
 * the coach submit new feedback from an edit box. If no Mine is stored in App, it sends the user
 * to LoginActivity and finishes before the list is set up. A submit goes through writeCallBack.
 * When parseMsg returns 1, the box is cleared and refresh reloads from page 1 so the new entry
 * shows.
 */
package com.landavik.jdrivercoach.view.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.FeedBack;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.network.RestEntity;
import com.landavik.jdrivercoach.view.PagedListActivity;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;

import java.util.ArrayList;

/**
 * 教练的反馈列表，每页10条，底部可提交新反馈
 */
public class FeedBackListActivity extends PagedListActivity<FeedBack> implements View.OnClickListener {

	private EditText feedbackEdt;
	private Mine mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);
		getTitleBar().setTitle("意见反馈");
		mine = (Mine) App.get("mine");
		// The return matters: request reads mine, so initList must not run while mine is missing.
		if (mine == null) {
			toast("您还未登录，请先登陆");
			openActivity(LoginActivity.class);
			finish();
			return;
		}
		feedbackEdt = (EditText) findViewById(R.id.feedback_edit);
		findViewById(R.id.feedback_btn).setOnClickListener(this);
		initList(new FeedBackAdapter(this, list));
	}

	@Override
	protected RestEntity request(int page) {
		return NetInterface.getInstance().queryFeedback(mine.getUid(), 10, page);
	}

	@Override
	protected ArrayList<FeedBack> parse(String json) {
		return JsonUtils.parseFeedbackList(json);
	}

	@Override
	public void onClick(View v) {
		String content = feedbackEdt.getText().toString();
		// Only an exactly empty string is rejected; text made only of whitespace is still sent.
		if ("".equals(content)) {
			toast("反馈内容不能为空");
			return;
		}
		NetWorkUtils.getInstance().work(NetInterface.getInstance().writeFeedBack(
				mine.getUid(), content), writeCallBack);
	}

	private NetWorkCallBack<BaseResult> writeCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			// Any other result keeps the text in the box and shows no message.
			if (JsonUtils.parseMsg(json) == 1) {
				toast("提交成功");
				feedbackEdt.setText("");
				refresh();
			}
		}
	};
}
