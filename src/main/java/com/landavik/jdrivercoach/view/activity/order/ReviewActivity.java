/*
 * Lets the user write a review for the order passed in the intent and send it. The button sends
 * the text together with the order's xid, jid, id and subject. The screen closes only when the
 * reply code is 1.
 */
package com.landavik.jdrivercoach.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landavik.jdrivercoach.BaseActivity;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Order;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;

/**
 * 评价*
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener {
	private Button reviewBtn;
	private EditText reviewEdt;
	private Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_review);

		initData();
		initView();
	}

	private void initView() {
		reviewEdt = (EditText) findViewById(R.id.write_review_edit);
		reviewBtn = (Button) findViewById(R.id.write_review_btn);
		reviewBtn.setOnClickListener(this);
	}

	private void initData() {
		// The Order extra under the key order must be present; only the button handler reads it.
		order = (Order) getIntent().getExtras().getSerializable("order");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_review_btn:
			String review = reviewEdt.getText().toString();
			// Empty text shows a toast and sends nothing; return leaves onClick before reaching
			// the break.
			if (review == null || "".equals(review)) {
				toast("评价内容不能为空");
				return;
			} else {
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().writeReview(
								order.getXid(), order.getJid(), order.getId(),
								review, order.getSubject()), writeReviewCallBack);
			}
			break;
		default:
			break;
		}
	}

	private NetWorkCallBack<BaseResult> writeReviewCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			int msg = JsonUtils.parseMsg(json);
			// Any code other than 1 leaves the screen open with no message, so the user can send
			// again.
			if (msg == 1) {
				toast("评价成功");
				ReviewActivity.this.finish();
			}
		}
	};

}
