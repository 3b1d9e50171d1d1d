/*
 * Fills one row per review with stars, time and content, using the shared two-line layout.
 */
package com.landavik.jdrivercoach.view.activity.review;

import android.content.Context;
import android.view.View;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Review;
import com.landavik.jdrivercoach.view.RowAdapter;

import java.util.ArrayList;

/**
 * 评价列表Adapter：星级、时间、内容
 */
public class ReviewAdapter extends RowAdapter<Review> {

	public ReviewAdapter(Context context, ArrayList<Review> reviewList) {
		super(context, reviewList, R.layout.item_two_line);
	}

	@Override
	protected void bind(View row, Review review) {
		// A new char array of star length holds only zero chars, and replacing each with ★ gives
		// that many stars: 3 gives ★★★, 0 gives an empty title, and a negative count throws.
		setText(row, R.id.item_title, new String(new char[review.getStar()]).replace("\0", "★"));
		setText(row, R.id.item_time, review.getTime());
		setText(row, R.id.item_content, review.getContent());
	}
}
