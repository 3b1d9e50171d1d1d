/*
 * Single fade-in effect that animates a view's alpha from 0 to 1 over 300 ms.
 */
package com.landavik.jdrivercoach.util.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 对话框出现时的动画效果。
 */
public enum Effectstype {
	Fadein;

	public void start(View view) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(300);
		view.startAnimation(animation);
	}
}
