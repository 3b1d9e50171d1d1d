package com.landavik.jdrivercoach.view.activity.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Review;

import java.util.ArrayList;

/**
 * 评价列表Adapter：星级、时间、内容
 */
public class ReviewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Review> reviewList;

	public ReviewAdapter(Context context, ArrayList<Review> reviewList) {
		this.context = context;
		this.reviewList = reviewList;
	}

	@Override
	public int getCount() {
		return reviewList.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewList.get(position);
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
		Review review = reviewList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText("★".repeat(review.getStar()));
		((TextView) convertView.findViewById(R.id.item_time)).setText(review.getTime());
		((TextView) convertView.findViewById(R.id.item_content)).setText(review.getContent());
		return convertView;
	}
}
