/*
 * Shows a list of strings as rows of the class_item layout, one row per string, and makes the row
 * image visible only on the row whose position equals the index given to the constructor. The list
 * is kept by reference, so changes made to it appear after notifyDataSetChanged.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;

import java.util.ArrayList;

public class ClassAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<String> classist;
	/**
	 * Index of the row to mark; a value outside the list's range marks no row.
	 */
	private int	currentType;
	
	
	public ClassAdapter(Context context,ArrayList<String> classist,int currentType){
		this.context = context;
		this.classist = classist;
		this.currentType = currentType;
		inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return classist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		View view = LayoutInflater.from(context).inflate(R.layout.class_item, null);
		holder.nameTxt = (TextView) view.findViewById(R.id.class_name);
		holder.chooseImg = (ImageView) view.findViewById(R.id.class_img);
		
		String name = classist.get(position);
		holder.nameTxt.setText(name);
		
		if(position==currentType){
			holder.chooseImg.setVisibility(View.VISIBLE);
		}
	 
		return view;
	}
	
	class ViewHolder {
		TextView nameTxt;
		ImageView chooseImg;
	}
}
