package com.landavik.jdrivercoach.view.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Message;
import com.landavik.jdrivercoach.network.InitVolley;
import com.landavik.jdrivercoach.network.NetInterface;

import java.util.ArrayList;

/**
 * 消息、通知列表Adapter
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Message> messageList;

	public MessageAdapter(Context context, ArrayList<Message> messageList) {
		this.context = context;
		this.messageList = messageList;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
		}
		Message message = messageList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.item_content)).setText(message.getContent());
		((NetworkImageView) convertView.findViewById(R.id.item_icon)).setImageUrl(
				NetInterface.IMAGE + message.getIconPath(), InitVolley.getInstance().getImageLoader());
		return convertView;
	}
}
