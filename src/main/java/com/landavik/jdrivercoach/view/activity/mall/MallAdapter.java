package com.landavik.jdrivercoach.view.activity.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mall;

import java.util.ArrayList;

/**
 * 商城列表Adapter
 */
public class MallAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Mall> mallList;

	public MallAdapter(Context context, ArrayList<Mall> mallList) {
		this.context = context;
		this.mallList = mallList;
	}

	@Override
	public int getCount() {
		return mallList.size();
	}

	@Override
	public Object getItem(int position) {
		return mallList.get(position);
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
		Mall mall = mallList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(mall.getTitle());
		((TextView) convertView.findViewById(R.id.item_time)).setText(mall.getPrice() + "e币");
		((TextView) convertView.findViewById(R.id.item_content)).setText(mall.getContent());
		return convertView;
	}
}
