/*
 * Builds one popup_item cell per CoachDate, showing the first five characters of its date, a
 * booked-count text and a can-book count. Cells whose state is 1 get the can-book text colour on
 * all three texts; any other state gets the pop_date_canbook background instead. The can-book
 * count is drawn once per adapter, so every cell of one adapter shows the same number.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.CoachDate;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("ResourceAsColor")
public class GirdViewAdapter extends BaseAdapter{
	Context context ;
	LayoutInflater inflater;
	private ArrayList<CoachDate> coachDateList;
	int canBookNum ;

	public GirdViewAdapter(Context context,ArrayList<CoachDate> coachDateList){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.coachDateList = coachDateList;
		Random rand = new  Random();
		// nextInt(3) gives 0 to 2, so the count is 1, 2 or 3.
		canBookNum = rand.nextInt(3)+1;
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

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		// A new cell is inflated on each call, and the passed-in view is replaced by it.
		currentView = inflater.inflate(R.layout.popup_item, null);
		TextView time = (TextView) currentView.findViewById(R.id.popup_item_time);
		TextView canBook = (TextView) currentView.findViewById(R.id.popup_item_can_book);
		// A date string shorter than five characters makes substring throw.
		time.setText(coachDateList.get(position).getDate().substring(0, 5));
		TextView hasBook = (TextView) currentView.findViewById(R.id.popup_item_has_book);
		if(coachDateList.get(position).getState()==1)//可预约
		{
			hasBook.setText("已约0人");
			int canBookColor = context.getResources().getColor(R.color.pop_text_canbook);
			hasBook.setTextColor(canBookColor );
			canBook.setTextColor(canBookColor );
			time.setTextColor(canBookColor );
		}else{
			hasBook.setText("已约1人");
			currentView.setBackgroundResource(R.drawable.pop_date_canbook);
		}
		canBook.setText("可约"+canBookNum+"人");
		return currentView;
	}
	
}
