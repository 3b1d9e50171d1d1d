/*
 * Gives each NewOrder one row inflated from the shared two-line layout. bind fills nothing, so
 * each row shows only what the layout itself contains.
 */
package com.landavik.jdrivercoach.view.activity.order.adapter;

import android.content.Context;
import android.view.View;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.NewOrder;
import com.landavik.jdrivercoach.view.RowAdapter;

import java.util.ArrayList;

/**
 * 订单列表Adapter，每个NewOrder一行（NewOrder没有字段可显示）
 */
public class OrderListAdapter extends RowAdapter<NewOrder> {

	public OrderListAdapter(Context context, ArrayList<NewOrder> orderList) {
		super(context, orderList, R.layout.item_two_line);
	}

	@Override
	protected void bind(View row, NewOrder order) {
	}
}
