/*
 * Fills one row of the shared two-line layout per mall item: the title, the price followed by the
 * e币 unit in the time slot, and the description.
 */
package com.landavik.jdrivercoach.view.activity.mall;

import android.content.Context;
import android.view.View;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mall;
import com.landavik.jdrivercoach.view.RowAdapter;

import java.util.ArrayList;

/**
 * 商城列表Adapter
 */
public class MallAdapter extends RowAdapter<Mall> {

	public MallAdapter(Context context, ArrayList<Mall> mallList) {
		super(context, mallList, R.layout.item_two_line);
	}

	@Override
	protected void bind(View row, Mall mall) {
		setText(row, R.id.item_title, mall.getTitle());
		setText(row, R.id.item_time, mall.getPrice() + "e币");
		setText(row, R.id.item_content, mall.getContent());
	}
}
