/*
 * Base adapter over a list the caller owns. Each item gets one row: the layout resource is
 * inflated only when no recycled view is passed in, and the row and its item then go to the
 * subclass's bind. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged. Item ids are simply the positions.
 */
package com.landavik.jdrivercoach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 列表Adapter的公共部分：每条数据一行，行布局由子类给出并填写
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	private Context context;
	private ArrayList<T> list;
	private int layout;

	public RowAdapter(Context context, ArrayList<T> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		bind(convertView, list.get(position));
		return convertView;
	}

	// 把一条数据填进行
	protected abstract void bind(View row, T item);

	protected static void setText(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
