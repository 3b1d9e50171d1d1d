/*
 * Renders one grid cell per CoachDate, showing its time, booked and bookable counts, price and
 * subject, and styles the cell by the date's state. Every call inflates a fresh cell and ignores
 * the recycled view. State 1 is drawn as open with dark text, and state 2 with the pressed
 * background and the bookable count hidden. State 3 is labelled as past time and state 4 as the
 * coach's rest day. Any other state keeps only the earlier styling.
 */
package com.landavik.jdrivercoach.view.activity.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.CoachDate;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class DateGridAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private ArrayList<CoachDate> coachDateList;
	int  canBookNum;

	public DateGridAdapter(Context context, ArrayList<CoachDate> coachDateList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.coachDateList = coachDateList;
	}

	@Override
	public int getCount() {
		return coachDateList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint({"NewApi", "ResourceAsColor"})
	@Override
	public View getView(int position, View currentView, ViewGroup parent) {	
	    /* 新建一个View对象，重画整个ListItem */
        View view = inflater.inflate(R.layout.choose_date_item, null);
        TextView timeTxt = (TextView)view.findViewById(R.id.popup_item_time);
        TextView canBookTxt=(TextView) view.findViewById(R.id.popup_item_can_book);
        // Shows the first five characters of the date string, so a value like "08:30-10:30" shows
        // "08:30"; a string shorter than five characters throws.
        timeTxt.setText(coachDateList.get(position).getDate().substring(0, 5));
        TextView hasBookTxt= (TextView) view.findViewById(R.id.popup_item_has_book);
        TextView priceTxt= (TextView) view.findViewById(R.id.popup_item_price);
        TextView subjectTxt= (TextView) view.findViewById(R.id.popup_item_subject);
        // The booked text set in this branch is always replaced at the counts step below. For
        // states 1 to 4 these three colors are also overwritten later, so they remain only for
        // other states.
        if(coachDateList.get(position).getState()==1){
        	hasBookTxt.setText("已约0人");
        	hasBookTxt.setTextColor(R.color.pop_text_canbook);
        	canBookTxt.setTextColor(R.color.pop_text_canbook);
        	timeTxt.setTextColor(R.color.pop_text_canbook);
        }else{
        	hasBookTxt.setText("已约1人");
        	hasBookTxt.setTextColor(R.color.pop_text_nobook);
        	canBookTxt.setTextColor(R.color.pop_text_nobook);
        	timeTxt.setTextColor(R.color.pop_text_nobook);
        }
        CoachDate coachDate=coachDateList.get(position);
        // Counts come from getHasNum and getAllNum; for example, 2 booked of 4 shows "已约2人" and
        // "可约4人".
        hasBookTxt.setText("已约"+coachDateList.get(position).getHasNum()+"人");
        canBookTxt.setText("可约"+coachDateList.get(position).getAllNum()+"人");
	    // The price is set only when the subject does not contain both 二 and 三. A subject
	    // containing both leaves priceTxt with whatever text the layout gives it.
	    if(coachDateList.get(position).getSubject().contains("二")&&coachDateList.get(position).getSubject().contains("三")){
        }else{
        	priceTxt.setText(coachDateList.get(position).getPrice()+"元");
        }        
	    subjectTxt.setText(coachDateList.get(position).getSubject());
	    // State 1 uses dark gray text (51,51,51) on the default background; states 2 to 4 use
	    // light gray (173,173,173).
	    if(coachDate.getState()==1){
	    	 view.setBackgroundResource(R.drawable.item_back_defaule);
		     hasBookTxt.setTextColor(Color.rgb(51, 51, 51));
		     canBookTxt.setTextColor(Color.rgb(51, 51, 51));
	         timeTxt.setTextColor(Color.rgb(51, 51, 51));
	         subjectTxt.setTextColor(Color.rgb(51, 51, 51));
	    }else if(coachDate.getState()==2){
	        view.setBackgroundResource(R.drawable.item_back_press);
	        // States 2 to 4 hide the bookable count.
	        canBookTxt.setVisibility(View.GONE);
	        hasBookTxt.setTextColor(Color.rgb(173, 173, 173));
	        canBookTxt.setTextColor(Color.rgb(173, 173, 173));	
	        timeTxt.setTextColor(Color.rgb(173, 173, 173));
	        subjectTxt.setTextColor(Color.rgb(173, 173, 173));
	    }else if(coachDate.getState()==3){
	    	view.setBackgroundResource(R.drawable.item_back_gray);
	    	// States 3 and 4 replace the booked count with a label: 时间已过 (time passed) or 教练定休
	    	// (coach's rest day).
	    	hasBookTxt.setText("时间已过");
	    	canBookTxt.setVisibility(View.GONE);
	    	hasBookTxt.setTextColor(Color.rgb(173, 173, 173));
	    	canBookTxt.setTextColor(Color.rgb(173, 173, 173));	
	    	timeTxt.setTextColor(Color.rgb(173, 173, 173));
	    	subjectTxt.setTextColor(Color.rgb(173, 173, 173));	    	
	    }else if(coachDate.getState()==4){
	    	view.setBackgroundResource(R.drawable.item_back_gray);
	    	hasBookTxt.setText("教练定休");
	    	canBookTxt.setVisibility(View.GONE);
	    	hasBookTxt.setTextColor(Color.rgb(173, 173, 173));
	    	canBookTxt.setTextColor(Color.rgb(173, 173, 173));	
	    	timeTxt.setTextColor(Color.rgb(173, 173, 173));	
	    	subjectTxt.setTextColor(Color.rgb(173, 173, 173));	
	    }
		return view;
	}
}
