/*
 * Fills a list with one row per Coach in the given ArrayList, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Each row shows the coach's name, number, subject, lesson
 * count and years of teaching. It also shows a 0 to 5 star rating derived from the lesson count,
 * and an icon loaded through InitVolley's image loader with a default picture.
 */
package com.landavik.jdrivercoach.view.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Coach;
import com.landavik.jdrivercoach.network.InitVolley;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.view.CustomNetWorkImageView;

import java.util.ArrayList;

public class CoachAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<Coach> coachList;
	private LayoutInflater inflater;
	
	
	
	public CoachAdapter(Context context, ArrayList<Coach> coachList) {
		this.context = context;
		this.coachList = coachList;
		this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return coachList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Coach, so callers that need the coach must index coachList
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, but when a row is reused it is replaced by the
		// holder stored in that row's tag.
		ViewHolder holder=new ViewHolder();;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.coach_item, null);
			holder.nameTxt=(TextView) convertView.findViewById(R.id.coach_item_name);
			holder.coachIdTxt=(TextView) convertView.findViewById(R.id.coach_item_coachid);
			holder.subjectTxt=(TextView) convertView.findViewById(R.id.coach_item_subject);
			holder.teachNumTxt=(TextView) convertView.findViewById(R.id.coach_item_teachnum);
			holder.teachYearTxt=(TextView) convertView.findViewById(R.id.coach_item_teachyear);
			holder.scoreRating=(RatingBar) convertView.findViewById(R.id.coach_item_rating);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		Coach coach=coachList.get(position);
		holder.nameTxt.setText(coach.getName());
		holder.coachIdTxt.setText(coach.getCoachId());
		holder.subjectTxt.setText(coach.getSubject());
		
		holder.teachNumTxt.setText(coach.getTeachNum()+"次");
		holder.teachYearTxt.setText(coach.getTeachYear()+"年");
		// Stars step with the lesson count: under 20 gives 0, 20–49 gives 1, 50–79 gives 2, 80–119
		// gives 3, 120–179 gives 4, and 180 or more gives 5. For example, 60 fails the first test
		// because it is not below 50, then matches the second and gives 2.
		float score=0.0f;
		int n=coach.getTeachNum();
		if(n>19&&n<50){
			score=1.0f;
		}else if(coach.getTeachNum()>49&&n<80){
			score=2.0f;
		}else if(coach.getTeachNum()>79&&n<120){
			score=3.0f;
		}else if(coach.getTeachNum()>119&&n<180){
			score=4.0f;
		}else if(coach.getTeachNum()>179){
			score=5.0f;
		}
		holder.scoreRating.setRating(score);
		
		// The image view is looked up on every bind instead of being held in the holder.
		CustomNetWorkImageView img = (CustomNetWorkImageView) convertView
				.findViewById(R.id.coach_item_img);
		// The default icon shows while loading and when the load fails; the URL is
		// NetInterface.IMAGE followed by the coach's icon path.
		img.setDefaultImageResId(R.drawable.coach_icon_default);
		img.setErrorImageResId(R.drawable.coach_icon_default);
		img.setImageUrl( NetInterface.IMAGE + coach.getIconpath() +  "",InitVolley.getInstance().getImageLoader());
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so reused rows skip the findViewById lookups.
	 */
	class ViewHolder {
		CustomNetWorkImageView iconImg;// 图片

		TextView nameTxt;// 名称
		TextView coachIdTxt;// 教练编号
		TextView subjectTxt;// 科目
		TextView teachNumTxt;// 教学次数
		TextView teachYearTxt;// 教龄
		RatingBar scoreRating;// 评分
	}
}
