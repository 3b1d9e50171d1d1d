/*
 * Shows the signed-in coach's profile in a menu panel and opens other screens when its rows are
 * tapped. After the layout is inflated, onActivityCreated looks up each view and registers the
 * fragment as the one click listener for all of them. onStart reads a cached Mine from App's
 * shared store under "mine" and fills the header from it. If nothing is cached but a remembered
 * uid exists and the network is up, it requests the coach detail instead; mineCallBack then parses
 * the reply, stores it back under "mine" and fills the same fields. Otherwise it shows placeholder
 * text, which onClick later reads to decide whether the login row opens login or the profile.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.InitVolley;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.util.SystemUtil;
import com.landavik.jdrivercoach.view.activity.census.CensusAcctivity;
import com.landavik.jdrivercoach.view.activity.feedback.FeedBackListActivity;
import com.landavik.jdrivercoach.view.activity.mall.MallActivity;
import com.landavik.jdrivercoach.view.activity.message.MessageListActivity;
import com.landavik.jdrivercoach.view.activity.more.MoreActivity;
import com.landavik.jdrivercoach.view.activity.review.ReviewListActivity;
import com.landavik.jdrivercoach.view.activity.setting.SettingListActivity;

import java.util.Set;

/**
 * 个人界面
 */
public class SampleListFragment extends Fragment implements View.OnClickListener {

	/**
	 * These view references are assigned only in initView, so they stay null until
	 * onActivityCreated has run; onStart and mineCallBack rely on that order.
	 */
	private ImageView mobileImg;
	private TextView mobileTxt;
	private LinearLayout todayOrderLinear;
	private LinearLayout monthOrderLinear;
	private LinearLayout allOrderLinear;
	private LinearLayout coachCarLinear;
	private LinearLayout mallLinear;
	private LinearLayout messageLinear;
	private LinearLayout reviewLinear;
	private NetworkImageView headImg;
	private LinearLayout addPriceLinear;
	private LinearLayout feedbackLinear;
	private TextView nameTxt, phoneTxt;
	private LinearLayout moreLinear;
	private LinearLayout mineLinear;
	private TextView judanTxt, jiedanTxt, hahaTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout root's own layout_ attributes are not resolved against
		// the container.
		return inflater.inflate(R.layout.slidingmenu_mine, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() only returns the inflated view after onCreateView has returned, so the lookups
		// run here rather than earlier.
		initView();
	}

	private void initView() {
		mobileImg = (ImageView) getView().findViewById(
				R.id.sliding_mine_mobile_icon);
		mobileTxt = (TextView) getView().findViewById(
				R.id.sliding_mine_moblie_txt);
		todayOrderLinear = (LinearLayout) getView().findViewById(
				R.id.mine_today_order);
		monthOrderLinear = (LinearLayout) getView().findViewById(
				R.id.mine_month_order);
		allOrderLinear = (LinearLayout) getView().findViewById(
				R.id.mine_all_order);
		coachCarLinear = (LinearLayout) getView()
				.findViewById(R.id.mine_coach_car);
		mallLinear = (LinearLayout) getView().findViewById(R.id.mine_mall);
		messageLinear = (LinearLayout) getView()
				.findViewById(R.id.mine_message);
		reviewLinear = (LinearLayout) getView().findViewById(
				R.id.mine_coach_review);
		headImg = (NetworkImageView) getView().findViewById(
				R.id.slidingmenu_head);
		addPriceLinear = (LinearLayout) getView().findViewById(
				R.id.mine_add_price);
		feedbackLinear = (LinearLayout) getView().findViewById(
				R.id.mine_feedback);
		nameTxt = (TextView) getView().findViewById(R.id.mine_name);
		phoneTxt = (TextView) getView().findViewById(R.id.mine_phone);
		moreLinear = (LinearLayout) getView().findViewById(R.id.mine_more);
		mineLinear = (LinearLayout) getView().findViewById(R.id.mine_login);
		judanTxt = (TextView) getView().findViewById(R.id.mine_cancel);
		jiedanTxt = (TextView) getView().findViewById(R.id.mine_num);
		hahaTxt = (TextView) getView().findViewById(R.id.mine_haha);

		// Every registered view shares onClick, which tells them apart by id, so a new row needs
		// both a lookup above and a case in onClick.
		headImg.setOnClickListener(this);
		reviewLinear.setOnClickListener(this);
		mineLinear.setOnClickListener(this);
		mobileImg.setOnClickListener(this);
		mobileTxt.setOnClickListener(this);
		todayOrderLinear.setOnClickListener(this);
		monthOrderLinear.setOnClickListener(this);
		addPriceLinear.setOnClickListener(this);
		allOrderLinear.setOnClickListener(this);
		coachCarLinear.setOnClickListener(this);
		mallLinear.setOnClickListener(this);
		moreLinear.setOnClickListener(this);
		messageLinear.setOnClickListener(this);
		feedbackLinear.setOnClickListener(this);
	}

	/**
	 * The profile currently shown. It is set in onStart, by mineCallBack, and again on a login-row
	 * tap; null means no profile is loaded.
	 */
	private Mine mine;

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, so returning from another screen re-reads whatever the store
		// holds at that moment.
		mine = (Mine) App.get("mine");
		/** 拿到存储的id */
		SystemUtil su = new SystemUtil(getActivity());
		// -1 means no remembered user. The stored uid is used only when showRemember returns 1 and
		// is ignored otherwise.
		int uid = -1;
		if (su.showRemember() == 1) {
			uid = su.showUid();
		}
		if (null != mine) {
			nameTxt.setText(mine.getName());
			phoneTxt.setText(mine.getTelphone());
			// The suffixes are appended to the raw values, so a price of 120 shows as "120元" and a
			// jiedannum of 5 shows as "5 次".
			judanTxt.setText(mine.getPrice()+"元");
			jiedanTxt.setText(mine.getJiedannum() + " 次");
			hahaTxt.setText(mine.getHaha()+"");
			// The image URL is the NetInterface.IMAGE prefix joined directly to the icon path, and
			// Volley's shared ImageLoader fetches it.
			headImg.setImageUrl(NetInterface.IMAGE + mine.getIconPath(),
					InitVolley.getInstance().getImageLoader());
			/** 设置jpush点击所设置的别名 */
			JPushInterface.setAlias(getActivity(), mine.getTelphone(),
					new TagAliasCallback() {
						// The result of the alias registration is not inspected, so its outcome
						// never changes what is displayed.
						@Override
						public void gotResult(int arg0, String arg1,
								Set<String> arg2) {

						}
					});
		} else {
			if (uid != -1) {
				if (NetWorkUtils.checkNet(getActivity())) {
					// The reply is handled in mineCallBack, so the header fields are not changed
					// here in this branch.
					new NetWorkUtils().getInstance().work(
							new NetInterface().getInstance()
									.queryCoachDetail(uid), mineCallBack);
				} else {
					// These placeholders matter beyond display, because onClick treats the phone
					// text "未登录" as the signal to open the login screen.
					nameTxt.setText("用户");
					phoneTxt.setText("未登录");
					jiedanTxt.setText("");
					judanTxt.setText("");
					hahaTxt.setText("");
					headImg.setImageResource(R.drawable.ic_launcher);
				}
			} else {
				// The outer else already established that mine is null, so this check always
				// passes here.
				if (null == mine) {
					nameTxt.setText("用户");
					phoneTxt.setText("未登录");
					jiedanTxt.setText("");
					judanTxt.setText("");
					hahaTxt.setText("");
					headImg.setImageResource(R.drawable.ic_launcher);
				}
			}
		}

	}

	/**
	 * 网络请求回调封装
	 */
	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>() {

		// It parses the coach detail and then shows it with the same field rules as onStart.
		@Override
		public void onComplete(String jsonStr) {
			mine = JsonUtils.parseMine(jsonStr);
			// The parsed value is stored even when it is null. After a failed parse the store
			// holds null, and the next onStart requests the detail again if a uid is remembered.
			App.put("mine", mine);
			if (null != mine) {
				nameTxt.setText(mine.getName());
				phoneTxt.setText(mine.getTelphone());
				judanTxt.setText(mine.getPrice()+"元");
				jiedanTxt.setText(mine.getJiedannum() + " 次");
				hahaTxt.setText(mine.getHaha()+"");
				headImg.setImageUrl(NetInterface.IMAGE + mine.getIconPath(),
						InitVolley.getInstance().getImageLoader());
				/** 设置jpush点击所设置的别名 */
				JPushInterface.setAlias(getActivity(), mine.getTelphone(),
						new TagAliasCallback() {
							@Override
							public void gotResult(int arg0, String arg1,
									Set<String> arg2) {
							}

						});
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_login:
			// Login state is decided from the displayed phone text rather than from mine, so it
			// follows the placeholder that onStart set.
			if ("未登录".equals(phoneTxt.getText().toString())) {
				Intent intent2Login = new Intent(getActivity(),
						LoginActivity.class);
				getActivity().startActivity(intent2Login);
			} else {
				// Re-reading the store picks up a profile that mineCallBack may have saved after
				// onStart ran.
				mine = (Mine) App.get("mine");
				Bundle b = new Bundle();
				b.putSerializable("mine", mine);
				Intent intent2Mine = new Intent(getActivity(),
						MineActivity.class);
				intent2Mine.putExtras(b);
				getActivity().startActivity(intent2Mine);
			}
			break;

		case R.id.slidingmenu_head:
			Intent intent2Photo = new Intent(getActivity(), PhotoActivity.class);
			getActivity().startActivity(intent2Photo);
			break;
		case R.id.sliding_mine_mobile_icon:
		case R.id.sliding_mine_moblie_txt:
			// ACTION_DIAL only opens the dialer with the number filled in, and the user still
			// places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "4000000000"));
			startActivity(intent);
			break;
		case R.id.mine_today_order:
			Intent intent2CensusD = new Intent(getActivity(),
					CensusAcctivity.class);
			// All three order rows open the same screen. They differ only in the "cencusPosition"
			// value put into App before it starts: 0 for today, 1 for month and 2 for all.
			App.put("cencusPosition", 0);
			getActivity().startActivity(intent2CensusD);
			break;
		case R.id.mine_month_order:
			Intent intent2CensusM = new Intent(getActivity(),
					CensusAcctivity.class);
			App.put("cencusPosition", 1);
			getActivity().startActivity(intent2CensusM);
			break;
		case R.id.mine_all_order:
			Intent intent2CensusA = new Intent(getActivity(),
					CensusAcctivity.class);
			App.put("cencusPosition", 2);
			getActivity().startActivity(intent2CensusA);
			break;
		case R.id.mine_coach_review:
			// The review screen opens only when a profile is loaded; otherwise the tap does
			// nothing.
			if (mine != null) {
				Intent intent2Review = new Intent(getActivity(),
						ReviewListActivity.class);
				intent2Review.putExtra("mine", mine);
				getActivity().startActivity(intent2Review);
			}

			break;
		case R.id.mine_mall:
			Intent intent2Mall = new Intent(getActivity(), MallActivity.class);
			getActivity().startActivity(intent2Mall);
			break;
		case R.id.mine_feedback:
			Intent intent2Feedback = new Intent(getActivity(),
					FeedBackListActivity.class);
			getActivity().startActivity(intent2Feedback);
			break;
		case R.id.mine_coach_car:
			Intent intent2Setting = new Intent(getActivity(),
					SettingListActivity.class);
			getActivity().startActivity(intent2Setting);
			break;
		case R.id.mine_more:
			Intent intent2More = new Intent(getActivity(), MoreActivity.class);
			getActivity().startActivity(intent2More);
			break;
		case R.id.mine_message:
			// The message list opens with no extras, unlike the review and profile screens, which
			// receive mine.
			Intent intent2Message = new Intent(getActivity(),MessageListActivity.class);
			getActivity().startActivity(intent2Message);
		default:
			break;
		}
	}
}
