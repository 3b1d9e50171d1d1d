/*
 * Shows a pull-to-refresh list of six hard-coded Report entries through a ReportAdapter; nothing
 * is loaded from the network. onCreate sets the layout first and then calls initView, because the
 * list lookup in initView needs the inflated content view.
 */
package com.landavik.jdrivercoach.view.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Report;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.progress.ReportAdapter;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity{

	private CustomListView listView;
	private ReportAdapter reportAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		initView();
	}

	private void initView() {
		listView=(CustomListView)findViewById(R.id.list);
		listView.onRefreshComplete();
		// A refresh only shows a toast and then ends the refresh state at once; the list data is
		// not reloaded.
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				Toast.makeText(ReportActivity.this,"下拉刷新",Toast.LENGTH_LONG).show();
				listView.onRefreshComplete();
			}
		});
		
		// The list is rebuilt on every onCreate in this fixed order, and the adapter shows the
		// entries in that same order.
		ArrayList<Report> reportList=new ArrayList<Report>();
		Report r1=new Report(1,"快速接单","5e币",0);
		Report r2=new Report(2,"课时费","100元",0);
		Report r3=new Report(3,"信息费","20元",1);
		Report r4=new Report(4,"保险费","2元",1);
		Report r5=new Report(5,"完成上课","5e币",0);
		Report r6=new Report(6,"学员好评","10e币",0);
		reportList.add(r1);
		reportList.add(r2);
		reportList.add(r3);
		reportList.add(r4);
		reportList.add(r5);
		reportList.add(r6);
		reportAdapter=new ReportAdapter(this, reportList);
		listView.setAdapter(reportAdapter);
		// Item clicks are accepted but do nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			}
		});
	}


}
