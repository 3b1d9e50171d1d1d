/*
 * Fills one row per income or expense record: its title, and its amount with + for type 0 and -
 * for any other type. The content line is left as the layout provides it.
 */
package com.landavik.jdrivercoach.view.activity.progress;

import android.content.Context;
import android.view.View;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Report;
import com.landavik.jdrivercoach.view.RowAdapter;

import java.util.ArrayList;

/**
 * 收支明细Adapter：type 0为收入（+），1为支出（-）
 */
public class ReportAdapter extends RowAdapter<Report> {

	public ReportAdapter(Context context, ArrayList<Report> reportList) {
		super(context, reportList, R.layout.item_two_line);
	}

	@Override
	protected void bind(View row, Report report) {
		setText(row, R.id.item_title, report.getTitle());
		setText(row, R.id.item_time, (report.getType() == 0 ? "+" : "-") + report.getMoney());
	}
}
