/*
 * Lists ended orders in a pull-to-refresh list filled with three empty NewOrder objects.
 * Refreshing only shows a toast and ends the refresh, and tapping any row opens NewOrderActivity.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.NewOrder;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.order.adapter.OrderListAdapter;

import java.util.ArrayList;

public class EndOrderListActivity extends BaseActivity {

	private CustomListView listView;
	private OrderListAdapter newOrderListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_order_list);
		initView();
	}
	
	private void initView() {
		listView = (CustomListView) findViewById(R.id.list);
		listView.onRefreshComplete();
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Toast.makeText(EndOrderListActivity.this, "下拉刷新", Toast.LENGTH_LONG).show();
				// Ends the refresh at once, since nothing is fetched.
				listView.onRefreshComplete();
			}
		});
		// Three default-constructed NewOrder items give the adapter three rows.
		ArrayList<NewOrder> newOrderList = new ArrayList<NewOrder>();
		newOrderList.add(new NewOrder());
		newOrderList.add(new NewOrder());
		newOrderList.add(new NewOrder());
		newOrderListAdapter = new OrderListAdapter(EndOrderListActivity.this, newOrderList);
		listView.setAdapter(newOrderListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped position is not used, so every row opens the same screen with no
				// extras.
				openActivity(NewOrderActivity.class);
			}
		});
	}
}
