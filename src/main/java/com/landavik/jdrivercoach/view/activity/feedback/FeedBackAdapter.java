/*
 * Fills one two-line row per feedback: the question after a 问 prefix, its time, and the answer
 * after a 答 prefix followed by two spaces and the answer's time.
 */
package com.landavik.jdrivercoach.view.activity.feedback;

import android.content.Context;
import android.view.View;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.FeedBack;
import com.landavik.jdrivercoach.view.RowAdapter;

import java.util.ArrayList;

/**
 * 反馈列表Adapter：问题、回复和时间
 */
public class FeedBackAdapter extends RowAdapter<FeedBack> {

	public FeedBackAdapter(Context context, ArrayList<FeedBack> feedbackList) {
		super(context, feedbackList, R.layout.item_two_line);
	}

	@Override
	protected void bind(View row, FeedBack feedback) {
		setText(row, R.id.item_title, "问：" + feedback.getTitle());
		setText(row, R.id.item_time, feedback.getTime());
		setText(row, R.id.item_content, "答：" + feedback.getContent() + "  " + feedback.getFeedbackTime());
	}
}
