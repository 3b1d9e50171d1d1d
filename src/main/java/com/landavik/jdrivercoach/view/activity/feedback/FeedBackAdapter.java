package com.landavik.jdrivercoach.view.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.FeedBack;

import java.util.ArrayList;

/**
 * 反馈列表Adapter：问题、回复和时间
 */
public class FeedBackAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FeedBack> feedbackList;

	public FeedBackAdapter(Context context, ArrayList<FeedBack> feedbackList) {
		this.context = context;
		this.feedbackList = feedbackList;
	}

	@Override
	public int getCount() {
		return feedbackList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbackList.get(position);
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
		FeedBack feedback = feedbackList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText("问：" + feedback.getTitle());
		((TextView) convertView.findViewById(R.id.item_time)).setText(feedback.getTime());
		((TextView) convertView.findViewById(R.id.item_content)).setText(
				"答：" + feedback.getContent() + "  " + feedback.getFeedbackTime());
		return convertView;
	}
}
