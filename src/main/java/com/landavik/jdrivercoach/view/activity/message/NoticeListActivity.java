/*
 * Lists the logged-in coach's notices through PagedListActivity, ten per page, and deletes one on
 * a long press. If no Mine is in App, it redirects to LoginActivity and finishes before initList
 * runs. The long-click listener goes on the list view that initList returns. A delete request
 * carries the notice id as a string. deleteCallBack toasts the outcome and, on success, calls
 * refresh to reload from page 1.
 */
package com.landavik.jdrivercoach.view.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Message;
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
 * 教练的通知列表，每页10条，长按删除
 */
public class NoticeListActivity extends PagedListActivity<Message> {

	private Mine mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		getTitleBar().setTitle("通知");
		mine = (Mine) App.get("mine");
		if (mine == null) {
			toast("您还未登录，请先登陆");
			openActivity(LoginActivity.class);
			finish();
			return;
		}
		initList(new MessageAdapter(this, list)).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0行是列表头，所以减1；头尾行不处理
				if (position < 1 || position > list.size()) {
					return false;
				}
				NetWorkUtils.getInstance().work(NetInterface.getInstance().deleteNotice(
						list.get(position - 1).getId() + ""), deleteCallBack);
				return true;
			}
		});
	}

	@Override
	protected RestEntity request(int page) {
		return NetInterface.getInstance().queryNotice(mine.getUid(), 10, page);
	}

	@Override
	protected ArrayList<Message> parse(String json) {
		return JsonUtils.parseMessageList(json);
	}

	private NetWorkCallBack<BaseResult> deleteCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			if (JsonUtils.parseMsg(json) == 1) {
				toast("删除成功");
				refresh();
			} else {
				toast("删除失败");
			}
		}
	};
}
