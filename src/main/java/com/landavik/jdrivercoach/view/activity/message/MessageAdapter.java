/*
 * Fills a message row with title and content. It sets the icon view to load, through the app-wide
 * Volley ImageLoader, the URL made of NetInterface.IMAGE followed by the item's icon path. Both
 * the message list and the notice list use this adapter.
 */
package com.landavik.jdrivercoach.view.activity.message;

import android.content.Context;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Message;
import com.landavik.jdrivercoach.network.InitVolley;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.view.RowAdapter;

import java.util.ArrayList;

/**
 * 消息、通知列表Adapter
 */
public class MessageAdapter extends RowAdapter<Message> {

	public MessageAdapter(Context context, ArrayList<Message> messageList) {
		super(context, messageList, R.layout.item_message);
	}

	@Override
	protected void bind(View row, Message message) {
		setText(row, R.id.item_title, message.getTitle());
		setText(row, R.id.item_content, message.getContent());
		((NetworkImageView) row.findViewById(R.id.item_icon)).setImageUrl(
				NetInterface.IMAGE + message.getIconPath(), InitVolley.getInstance().getImageLoader());
	}
}
