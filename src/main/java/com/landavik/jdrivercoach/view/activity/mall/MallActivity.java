package com.landavik.jdrivercoach.view.activity.mall;

import android.os.Bundle;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mall;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;

import java.util.ArrayList;

/**
 * 商城列表，每页10条
 */
public class MallActivity extends BaseActivity {

	private CustomListView listView;
	private MallAdapter mallAdapter;
	private ArrayList<Mall> mallList = new ArrayList<Mall>();
	private int pageCurrent = 1;
	private int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		getTitleBar().setTitle("商城");
		listView = (CustomListView) findViewById(R.id.list);
		mallAdapter = new MallAdapter(this, mallList);
		listView.setAdapter(mallAdapter);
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

	// lid 1：教练端的商城
	private void query() {
		NetWorkUtils.getInstance().work(
				NetInterface.getInstance().queryMall(1, 10, pageCurrent), mallCallBack);
	}

	private NetWorkCallBack<BaseResult> mallCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			if (pageCurrent == 1) {
				pageCount = (JsonUtils.parseCount(json) + 9) / 10;
				mallList.clear();
				listView.onRefreshComplete();
			}
			mallList.addAll(JsonUtils.parseMallList(json));
			mallAdapter.notifyDataSetChanged();
			listView.setCanLoadMore(pageCurrent < pageCount);
			listView.onLoadMoreComplete();
		}
	};
}
