package com.landavik.jdrivercoach.view.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.NewOrder;

import java.util.ArrayList;

/**
 * 订单列表Adapter，每个NewOrder一行（NewOrder没有字段可显示）
 */
public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NewOrder> orderList;

	public OrderListAdapter(Context context, ArrayList<NewOrder> orderList) {
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_two_line, parent, false);
		}
		return convertView;
	}
}
