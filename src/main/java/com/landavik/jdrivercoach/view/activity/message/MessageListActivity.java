/*
 * Message list on PagedListActivity. It queries ten messages per page for the fixed lid 1 and
 * sends no user id, so it needs no stored Mine. Pages are parsed with JsonUtils.parseMessageList
 * into MessageAdapter rows.
 */
package com.landavik.jdrivercoach.view.activity.message;

import android.os.Bundle;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Message;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.RestEntity;
import com.landavik.jdrivercoach.view.PagedListActivity;

import java.util.ArrayList;

/**
 * 消息列表，每页10条
 */
public class MessageListActivity extends PagedListActivity<Message> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		getTitleBar().setTitle("消息");
		initList(new MessageAdapter(this, list));
	}

	// lid 1：教练端的消息
	@Override
	protected RestEntity request(int page) {
		// Ten per page matches the page-count arithmetic in PagedListActivity.
		return NetInterface.getInstance().queryMessage(1, 10, page);
	}

	@Override
	protected ArrayList<Message> parse(String json) {
		return JsonUtils.parseMessageList(json);
	}
}
