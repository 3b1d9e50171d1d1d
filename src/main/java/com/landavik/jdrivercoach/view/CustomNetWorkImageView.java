/*
 * Subclasses Volley's NetworkImageView and adds nothing, so layouts can declare this type and keep
 * its network image loading unchanged.
 */
package com.landavik.jdrivercoach.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 从网络加载图片的ImageView（Volley）。
 */
public class CustomNetWorkImageView extends NetworkImageView {

	public CustomNetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
