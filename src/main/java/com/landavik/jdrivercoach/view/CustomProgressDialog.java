/*
 * Builds a titleless dialog entirely in code: a vertical, centred layout padded by 20
 * density-independent pixels, with a default ProgressBar above a text line. createDialog only
 * constructs it. setMessage writes into the text view made in the constructor, so it may be called
 * at any time after construction.
 */
package com.landavik.jdrivercoach.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的进度对话框：转圈加一行提示文字。
 */
public class CustomProgressDialog extends Dialog {
	private TextView messageTxt;

	public CustomProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		messageTxt = new TextView(context);
		layout.addView(messageTxt);
		setContentView(layout);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	public void setMessage(String message) {
		messageTxt.setText(message);
	}
}
