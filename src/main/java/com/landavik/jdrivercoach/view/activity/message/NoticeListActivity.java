package com.landavik.jdrivercoach.view.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Message;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;

import java.util.ArrayList;

/**
 * 教练的通知列表，每页10条，长按删除
 */
public class NoticeListActivity extends BaseActivity {

	private CustomListView listView;
	private MessageAdapter noticeAdapter;
	private ArrayList<Message> noticeList = new ArrayList<Message>();
	private Mine mine;
	private int pageCurrent = 1;
	private int pageCount;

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
		listView = (CustomListView) findViewById(R.id.list);
		noticeAdapter = new MessageAdapter(this, noticeList);
		listView.setAdapter(noticeAdapter);
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageCurrent = 1;
				query();
			}
		});
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				pageCurrent++;
				query();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0行是列表头，所以减1；头尾行不处理
				if (position < 1 || position > noticeList.size()) {
					return false;
				}
				NetWorkUtils.getInstance().work(NetInterface.getInstance().deleteNotice(
						noticeList.get(position - 1).getId() + ""), deleteCallBack);
				return true;
			}
		});
		query();
	}

	private void query() {
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryNotice(
				mine.getUid(), 10, pageCurrent), noticeCallBack);
	}

	private NetWorkCallBack<BaseResult> noticeCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			if (pageCurrent == 1) {
				pageCount = (JsonUtils.parseCount(json) + 9) / 10;
				noticeList.clear();
				listView.onRefreshComplete();
			}
			noticeList.addAll(JsonUtils.parseMessageList(json));
			noticeAdapter.notifyDataSetChanged();
			listView.setCanLoadMore(pageCurrent < pageCount);
			listView.onLoadMoreComplete();
		}
	};

	private NetWorkCallBack<BaseResult> deleteCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			if (JsonUtils.parseMsg(json) == 1) {
				toast("删除成功");
				pageCurrent = 1;
				query();
			} else {
				toast("删除失败");
			}
		}
	};
}
