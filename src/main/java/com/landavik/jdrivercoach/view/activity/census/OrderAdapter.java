/*
 * Turns a list of orders into rows of the history order layout, one row per element, filling each
 * row's text fields from its order and turning the numeric state code into a status label. The
 * constructor keeps the caller's list itself, so orders appended to it appear after
 * notifyDataSetChanged.
 */
package com.landavik.jdrivercoach.view.activity.census;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Order;

import java.util.ArrayList;

/**
 * 交易明细新明细Adapter
 */
public class OrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Order> orderList;

	public OrderAdapter(Context context, ArrayList<Order> orderList) {
		this.context = context;
		this.orderList = orderList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Order; the fragment's click handler reads orders
		// from its own list instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row swaps in the holder stored in its tag, so findViewById runs only when a
		// row is first inflated.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.history_order_item, null);
			holder.orderidTxt = (TextView) convertView
					.findViewById(R.id.order_orderid);
			holder.subjectTxt = (TextView) convertView
					.findViewById(R.id.history_order_subject);
			holder.dateTxt = (TextView) convertView
					.findViewById(R.id.history_order_date);
			holder.priceTxt = (TextView) convertView
					.findViewById(R.id.history_order_price);
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.history_order_coachname);
			holder.stateTxt = (TextView) convertView
					.findViewById(R.id.history_order_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Order order = orderList.get(position);

		holder.orderidTxt.setText("订单号："+order.getOrderId());
		holder.subjectTxt.setText(order.getSubject());
		// Takes characters 5 to 9 of the booking time, so the string needs at least ten characters
		// or substring throws.
		holder.dateTxt.setText(order.getBookingTime().substring(5, 10) + "  "+order.getDate());
		holder.priceTxt.setText(order.getPrice() + "元");
		holder.nameTxt.setText(order.getCoachName());
		// Codes 2 and 4 show the same label; a code outside 0 to 9 sets no text, leaving whatever
		// a recycled row last showed.
		switch (order.getState()) {
		case 0:
			holder.stateTxt.setText("待抢单");
			break;
		case 1:
			holder.stateTxt.setText("未接单");
			break;
		case 2:
			holder.stateTxt.setText("已销单");
			break;
		case 3:
			holder.stateTxt.setText("待支付");
			break;
		case 4:
			holder.stateTxt.setText("已销单");
			break;
		case 5:
			holder.stateTxt.setText("已上课");
			break;
		case 6:
			holder.stateTxt.setText("未评价");
			break;
		case 7:
			holder.stateTxt.setText("已支付");
			break;
		case 8:
			holder.stateTxt.setText("已评价");
			break;
		case 9:
			holder.stateTxt.setText("申请销单");
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView timeTxt;
		TextView dateTxt;
		TextView priceTxt;
		TextView nameTxt;
		TextView stateTxt;
		TextView subjectTxt;
		TextView orderidTxt;
	}

}
