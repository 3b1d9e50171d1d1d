package com.landavik.jdrivercoach.view.activity.message;

import android.os.Bundle;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Message;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;

import java.util.ArrayList;

/**
 * 消息列表，每页10条
 */
public class MessageListActivity extends BaseActivity {

	private CustomListView listView;
	private MessageAdapter messageAdapter;
	private ArrayList<Message> messageList = new ArrayList<Message>();
	private int pageCurrent = 1;
	private int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		getTitleBar().setTitle("消息");
		listView = (CustomListView) findViewById(R.id.list);
		messageAdapter = new MessageAdapter(this, messageList);
		listView.setAdapter(messageAdapter);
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
		query();
	}

	// lid 1：教练端的消息
	private void query() {
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().queryMessage(1, 10, pageCurrent), messageCallBack);
	}

	private NetWorkCallBack<BaseResult> messageCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			// 第一页：按总数算页数（向上取整），清掉旧数据
			if (pageCurrent == 1) {
				pageCount = (JsonUtils.parseCount(json) + 9) / 10;
				messageList.clear();
				listView.onRefreshComplete();
			}
			messageList.addAll(JsonUtils.parseMessageList(json));
			messageAdapter.notifyDataSetChanged();
			listView.setCanLoadMore(pageCurrent < pageCount);
			listView.onLoadMoreComplete();
		}
	};
}
