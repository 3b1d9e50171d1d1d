/*
 * Shared base for paged list screens. A subclass calls initList after setContentView and passes an
 * adapter built over list, because only list is filled. initList wires pull-to-refresh to refresh
 * (page 1) and load-more to the next page, then queries page 1. Each response reaches
 * listCallBack. On page 1 it clears list and recomputes pageCount; it then appends the items from
 * parse and switches load-more on or off.
 */
package com.landavik.jdrivercoach.view;

import android.widget.BaseAdapter;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.network.RestEntity;

import java.util.ArrayList;

/**
 * 分页列表界面的公共部分：每页10条，下拉刷新回到第一页，滑到底加载下一页
 */
public abstract class PagedListActivity<T> extends BaseActivity {

	protected ArrayList<T> list = new ArrayList<T>();
	private CustomListView listView;
	private BaseAdapter adapter;
	private int pageCurrent = 1;
	private int pageCount;

	// setContentView之后调用，随后查询第一页
	protected CustomListView initList(BaseAdapter adapter) {
		this.adapter = adapter;
		listView = (CustomListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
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
		return listView;
	}

	// 回到第一页重新查询
	protected void refresh() {
		pageCurrent = 1;
		query();
	}

	// 第page页的请求
	protected abstract RestEntity request(int page);

	// 解析一页数据
	protected abstract ArrayList<T> parse(String json);

	private void query() {
		NetWorkUtils.getInstance().work(request(pageCurrent), listCallBack);
	}

	private NetWorkCallBack<BaseResult> listCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String json) {
			// 第一页：按总数算页数（向上取整），清掉旧数据
			if (pageCurrent == 1) {
				// The page count is rounded up at ten rows per page: 23 rows gives (23 + 9) / 10 =
				// 3, and 0 rows gives 0, which disables load-more.
				pageCount = (JsonUtils.parseCount(json) + 9) / 10;
				list.clear();
				listView.onRefreshComplete();
			}
			list.addAll(parse(json));
			adapter.notifyDataSetChanged();
			// Load-more stays on only while the page just shown comes before the last one; e.g.
			// page 3 of 3 turns it off.
			listView.setCanLoadMore(pageCurrent < pageCount);
			listView.onLoadMoreComplete();
		}
	};
}
