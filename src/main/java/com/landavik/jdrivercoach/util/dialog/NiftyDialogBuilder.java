/*
 * Dialog that inflates dialog_nifty once in its constructor and keeps references to its title,
 * divider, message, custom frame and two buttons. Each with or set method changes one view and
 * returns this, so calls chain before show, and show then plays the chosen effect on the root
 * view.
 */
package com.landavik.jdrivercoach.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;

/**
 * 标题、分割线、内容、自定义视图和两个按钮组成的对话框，设置方法可以链式调用。
 */
public class NiftyDialogBuilder extends Dialog {
	private View mRoot, mDivider;
	private TextView mTitle, mMessage;
	private FrameLayout mCustom;
	private Button mButton1, mButton2;
	private Effectstype mEffect;

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		// The layout must be set before the lookups below; setContentView(View) is redirected to
		// the custom frame, so the full layout goes through super.
		super.setContentView(R.layout.dialog_nifty);
		mRoot = findViewById(R.id.nifty_root);
		mTitle = (TextView) findViewById(R.id.nifty_title);
		mDivider = findViewById(R.id.nifty_divider);
		mMessage = (TextView) findViewById(R.id.nifty_message);
		mCustom = (FrameLayout) findViewById(R.id.nifty_custom);
		mButton1 = (Button) findViewById(R.id.nifty_button1);
		mButton2 = (Button) findViewById(R.id.nifty_button2);
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String color) {
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
		// anything other than #RRGGBB, #AARRGGBB or a known color name.
		mTitle.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String color) {
		mDivider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence message) {
		mMessage.setText(message);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		mMessage.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype effect) {
		mEffect = effect;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setText(text);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
		// The buttons are plain Buttons, so a click does not dismiss the dialog unless the
		// listener calls dismiss.
		mButton1.setOnClickListener(listener);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
		mButton2.setOnClickListener(listener);
		return this;
	}

	// 自定义视图放在内容下面
	@Override
	public void setContentView(View view) {
		// Any earlier custom view is removed first, so repeat calls replace the view rather than
		// stack it.
		mCustom.removeAllViews();
		mCustom.addView(view);
	}

	@Override
	public void show() {
		super.show();
		// With no effect set, the dialog simply appears.
		if (mEffect != null) {
			mEffect.start(mRoot);
		}
	}
}
