/*
 * Mall list on PagedListActivity. It supplies the layout shared with the message list, a
 * MallAdapter over the inherited list, page requests of ten items, and parsing through
 * JsonUtils.parseMallList.
 */
package com.landavik.jdrivercoach.view.activity.mall;

import android.os.Bundle;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mall;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.RestEntity;
import com.landavik.jdrivercoach.view.PagedListActivity;

import java.util.ArrayList;

/**
 * 商城列表，每页10条
 */
public class MallActivity extends PagedListActivity<Mall> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		getTitleBar().setTitle("商城");
		initList(new MallAdapter(this, list));
	}

	// lid 1：教练端的商城
	@Override
	protected RestEntity request(int page) {
		// The page size of 10 has to match the ten-per-page count that PagedListActivity uses to
		// compute pages.
		return NetInterface.getInstance().queryMall(1, 10, page);
	}

	@Override
	protected ArrayList<Mall> parse(String json) {
		return JsonUtils.parseMallList(json);
	}
}
