/*
 * Binds each CoachReview in a caller-owned list to a row inflated from coachreview_item, filling
 * the date, coach name, remark and a network image fetched through the shared Volley image loader.
 * The adapter keeps the list reference it is given, so a caller can append to that list and call
 * notifyDataSetChanged to show the new rows. Rows are recycled by storing a ViewHolder as the
 * view's tag when a row is first inflated.
 */
package com.landavik.jdrivercoach.view.activity.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.CoachReview;
import com.landavik.jdrivercoach.network.InitVolley;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.view.CustomNetWorkImageView;

import java.util.ArrayList;

public class CoachReviewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CoachReview> reviewList;	

	public CoachReviewAdapter(Context context,ArrayList<CoachReview> reviewList ) {
		this.context = context;
		this.reviewList = reviewList;
	}

	public int getCount() {
		return reviewList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call but is kept only when a new row is inflated; a
		// recycled row swaps in the holder from its tag.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coachreview_item, null);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.review_item_time);
			holder.contentTxt  = (TextView) convertView
					.findViewById(R.id.review_item_content);
			holder.coachNameTxt = (TextView) convertView.findViewById(R.id.review_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		CoachReview coachReview = reviewList.get(position);
		holder.timeTxt.setText(coachReview.getDate());
		holder.coachNameTxt.setText(coachReview.getCoachName());
		holder.contentTxt.setText(coachReview.getRemark());
		// The image view is looked up on every bind rather than held in the ViewHolder.
		CustomNetWorkImageView img = (CustomNetWorkImageView) convertView.findViewById(R.id.review_item_coach_img);
		img.setDefaultImageResId(R.drawable.coach_icon_default);
		img.setErrorImageResId(R.drawable.coach_icon_default);
		// The request URL is the NetInterface.IMAGE prefix followed by the review's pic value, and
		// the default icon shows while loading and when the load fails.
		img.setImageUrl(NetInterface.IMAGE+coachReview.getPic(), InitVolley.getInstance().getImageLoader());
		return convertView;
	}

	class ViewHolder {
		TextView timeTxt;
		NetworkImageView coachImg;
		TextView coachNameTxt;
		TextView contentTxt;
	}
}
