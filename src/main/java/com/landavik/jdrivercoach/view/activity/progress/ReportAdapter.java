package com.landavik.jdrivercoach.view.activity.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Report;

import java.util.ArrayList;

/**
 * 收支明细Adapter：type 0为收入（+），1为支出（-）
 */
public class ReportAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Report> reportList;

	public ReportAdapter(Context context, ArrayList<Report> reportList) {
		this.context = context;
		this.reportList = reportList;
	}

	@Override
	public int getCount() {
		return reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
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
		Report report = reportList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(report.getTitle());
		((TextView) convertView.findViewById(R.id.item_time)).setText(
				(report.getType() == 0 ? "+" : "-") + report.getMoney());
		return convertView;
	}
}
