/*
 * Runs the coach home screen: a title bar, a drive-mode list, a work-state selector and a bottom
 * tab bar over a four-page pager of HomeFragment pages. Each onStart reads the remembered user id,
 * queries the coach's details if the network is up, looks up and wires every view, and resets the
 * tab highlight to the home tab. All clicks pass through one onClick switch, which moves the
 * pager, starts other activities, toggles the host menu, sends work-state requests whose callbacks
 * update the indicators, or starts AMap location, whose fix is uploaded for the current Mine. The
 * fields mine, uid and currentType are shared by the callbacks, the pager pages and the mode list,
 * and location updates are released in onPause.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.util.SystemUtil;
import com.landavik.jdrivercoach.view.MyViewPager;
import com.landavik.jdrivercoach.view.activity.census.CensusAcctivity;
import com.landavik.jdrivercoach.view.activity.message.NoticeListActivity;
import com.landavik.jdrivercoach.view.activity.review.ReviewListActivity;

import java.util.ArrayList;

/**
 * The ValidFragment suppression goes with the one-argument constructor below; callers must always
 * build this fragment with a Mine.
 */
@SuppressLint({ "ValidFragment", "ResourceAsColor" })
public class ShowFragment extends Fragment implements AMapLocationListener,
		OnClickListener {

	// Stays null until the title bar's right text is first clicked, which is why onPause checks it
	// before releasing updates.
	private LocationManagerProxy mLocationManagerProxy;
	private ImageView homeImg, mineImg, orderImg, shareImg, settingImg, minetabImg;
	private ImageView onlineImg, hiddenImg, friendImg, censusImg;
	
	private LinearLayout homeLinear, settingLinear, orderLinear, shareLinear,
			mineLinear, workstateLinear,censusLinear;
	private RelativeLayout noticeLinear;
	private TextView homeTxt, settingTxt, orderTxt, shareTxt, minetabTxt,
			rightTxt;
	private TextView hiddenTxt, onlineTxt, friendTxt, locationInfoTxt,censusTxt;

	private MyViewPager pager;
	// uid is -1 when no login is remembered and is replaced by the queried coach's uid;
	// currentType is the index into nameList, from 0 to 2.
	private int uid, whichMode = 0, currentType;
	// Pager index of the home page, used by the home tab.
	private final int all_TYPE=0;
	// 开车方式
	private ListView classListView;
	// Rebuilt on each selection with currentType, so the list marks the entry picked last.
	private ClassAdapter classAdapter;
	// 选择 e学车 e陪练 e陪驾
	@SuppressLint("ValidFragment")
	private HomeFragment homeFragment;
	// Comes from the constructor and is replaced by mineCallBack's result; each pager page, the
	// review activity and the location upload all read whatever value it holds at that moment.
	private Mine mine;
	ArrayList<String> nameList;

	public ShowFragment(Mine mine) {
		this.mine = mine;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container is not used as parent, so the fragment's view is inflated without
		// attaching it.
		return LayoutInflater.from(getActivity()).inflate(R.layout.show_mode,
				null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// initData only queues the detail request; mineCallBack then writes to rightTxt and the
		// state images, which initView looks up during this same onStart.
		initData();
		initView();
		// Replaces the adapter initView just set and shows page 0, so every return to this
		// fragment starts on home with the home tab orange (241,146,40) and the others black.
		pager.setAdapter(new FragmentAdapter(this.getChildFragmentManager()));
		pager.setCurrentItem(0);
		homeImg.setImageResource(R.drawable.tab_home_press);
		homeTxt.setTextColor(Color.rgb(241, 146, 40));
		orderImg.setImageResource(R.drawable.tab_mine_default);
		orderTxt.setTextColor(Color.rgb(0, 0, 0));
		shareImg.setImageResource(R.drawable.review_default);
		shareTxt.setTextColor(Color.rgb(0, 0, 0));
		settingImg.setImageResource(R.drawable.tab_setting);
		settingTxt.setTextColor(Color.rgb(0, 0, 0));
		censusImg.setImageResource(R.drawable.tab_census_default);
		censusTxt.setTextColor(Color.rgb(0, 0, 0));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		

	}

	/**
	 * 获取用户信息，判断用户是否曾经登录过
	 */
	private void initData() {

		SystemUtil su = new SystemUtil(getActivity());
		// Stays -1 unless the stored remember flag equals 1, in which case the stored uid is used.
		uid = -1;
		if (su.showRemember() == 1) {// 曾经登陆过
			uid = su.showUid();
		}
		// Without a known uid or a network connection no request is sent, and mine keeps the value
		// passed to the constructor.
		if (uid != -1 && NetWorkUtils.checkNet(getActivity())) {
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().queryCoachDetail(uid),
					mineCallBack);
		}
	}

	// 高德地图定位服务
	private void init() {
		Toast.makeText(getActivity(), "开始定位", Toast.LENGTH_LONG).show();
		// Fetched again on every click, and GPS is enabled before the request; results arrive in
		// onLocationChanged(AMapLocation).
		mLocationManagerProxy = LocationManagerProxy.getInstance(getActivity());
		mLocationManagerProxy.setGpsEnable(true);// 这个参数确认方法是否调用gps定位
		mLocationManagerProxy.requestLocationData(
				"lbs", -1, 15,
				ShowFragment.this);
	}

	// These four Location callbacks are required by the listener interface and do nothing; only
	// the AMapLocation overload below handles fixes.
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null result or any non-zero error code is ignored without a message.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			// The city is stored before the login check, so it is kept even when the upload is
			// refused.
			App.put("city", amapLocation.getCity());
			// The upload needs a Mine with a uid other than 0, as set by the constructor or by
			// mineCallBack.
			if (mine != null && mine.getUid() != 0) {
				// 定位完成 调用接口 上传坐标 完成 提示已上传
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().setLocation(
								mine.getUid(), amapLocation.getLongitude(),
								amapLocation.getLatitude()), updateCallBack);
			} else {
				Toast.makeText(getActivity(), "提交位置失败，请先登录", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 空间初始化
	 */
	private void initView() {
		// 标题栏初始化
		RelativeLayout titlebar = (RelativeLayout) this.getView().findViewById(
				R.id.titlebar);
		titlebar.findViewById(R.id.titlebar_tv).setVisibility(View.GONE);

		titlebar.findViewById(R.id.titlebar_img_linear).setVisibility(
				View.GONE);
		titlebar.findViewById(R.id.titlebar_img_linear).setOnClickListener(
				this);
		// This text both starts location on click and shows the current work state, which the
		// callbacks write into it; clicking it calls init() whatever it says.
		rightTxt = (TextView) titlebar.findViewById(R.id.titlebar_right_text);
		rightTxt.setText("提交位置");
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setOnClickListener(this);
		// The title bar's back image here shows the mine icon and toggles the host's menu, as the
		// mine tab does.
		mineImg = (ImageView) titlebar.findViewById(R.id.titlebar_back);
		mineImg.setImageResource(R.drawable.home_mine);
		mineImg.setOnClickListener(this);
		// 底部tab
		homeImg = (ImageView) this.getView().findViewById(R.id.tab_home_img);
		settingImg = (ImageView) this.getView().findViewById(
				R.id.tab_setting_img);
		homeImg.setOnClickListener(this);
		settingImg.setOnClickListener(this);
		homeTxt = (TextView) this.getView().findViewById(R.id.tab_home_txt);
		settingTxt = (TextView) this.getView().findViewById(R.id.tab_setting_txt);
		orderImg = (ImageView) this.getView().findViewById(R.id.tab_order_img);
		orderImg.setOnClickListener(this);
		orderTxt = (TextView) this.getView().findViewById(R.id.tab_order_txt);
		censusImg = (ImageView) this.getView().findViewById(R.id.tab_census_img);
		censusImg.setOnClickListener(this);
		censusTxt = (TextView) this.getView().findViewById(R.id.tab_census_txt);
		shareImg = (ImageView) this.getView().findViewById(R.id.tab_share_img);
		shareImg.setOnClickListener(this);
		shareTxt = (TextView) this.getView().findViewById(R.id.tab_share_txt);
		minetabImg = (ImageView) this.getView().findViewById(R.id.tab_mine_img);
		minetabImg.setOnClickListener(this);
		minetabTxt = (TextView) this.getView().findViewById(R.id.tab_mine_txt);

		homeLinear = (LinearLayout) this.getView().findViewById(
				R.id.tab_home_linear);
		settingLinear = (LinearLayout) this.getView().findViewById(
				R.id.tab_setting_linear);
		
		censusLinear = (LinearLayout) this.getView().findViewById(
				R.id.tab_census_linear);
		
		homeLinear.setOnClickListener(this);
		censusLinear.setOnClickListener(this);
		settingLinear.setOnClickListener(this);

		orderLinear = (LinearLayout) this.getView().findViewById(
				R.id.tab_order_linear);
		orderLinear.setOnClickListener(this);
		shareLinear = (LinearLayout) this.getView().findViewById(
				R.id.tab_share_linear);
		shareLinear.setOnClickListener(this);
		mineLinear = (LinearLayout) this.getView().findViewById(
				R.id.tab_mine_linear);
		mineLinear.setOnClickListener(this);
		// Each successful work-state callback hides this layout.
		workstateLinear = (LinearLayout) this.getView().findViewById(
				R.id.work_state_linear);

		noticeLinear = (RelativeLayout) this.getView().findViewById(
				R.id.message_rela);
		noticeLinear.setOnClickListener(this);

		hiddenTxt = (TextView) this.getView().findViewById(R.id.work_hidden);
		hiddenTxt.setOnClickListener(this);
		
		onlineTxt = (TextView) this.getView().findViewById(R.id.work_online);
		onlineTxt.setOnClickListener(this);
		friendTxt = (TextView) this.getView().findViewById(R.id.work_friend_see);
		friendTxt.setOnClickListener(this);
		onlineImg = (ImageView) this.getView().findViewById(R.id.work_online_img);
		hiddenImg = (ImageView) this.getView().findViewById(R.id.work_hidden_img);
		friendImg = (ImageView) this.getView().findViewById(R.id.work_friend_see_img);
		pager = (MyViewPager) this.getView().findViewById(R.id.pager);
		pager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
		pager.setCurrentItem(0);
		// With four pages and a limit of 3, every page stays within range of any position, e.g.
		// from page 0 pages 1 to 3 are all kept alive.
		pager.setOffscreenPageLimit(3);
		// Matches currentType, the entry of nameList chosen last (0 at first), as the list marks it.
		App.put("study", currentType == 0 ? "edriver" : currentType == 1 ? "study" : "accompany");
		classListView = (ListView) this.getView().findViewById(R.id.classlist);
		// The order sets the type values: index 0 maps to "edriver", 1 to "study", 2 to
		// "accompany" in the App "study" key.
		nameList = new ArrayList<String>();
		nameList.add("e学车");
		nameList.add("e陪练");
		nameList.add("e陪驾");
		// If the fragment is detached, no adapter is set here, but the click listener below is
		// still registered.
		if (getActivity() != null) {
			classAdapter = new ClassAdapter(getActivity(), nameList,
					currentType);
			classListView.setAdapter(classAdapter);
		}

		classListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new adapter is built because the adapter takes the chosen index at
				// construction; the list is then hidden and the pager rebuilt at page 0 so pages
				// see the new mode.
				currentType = position;
				if (getActivity() != null) {
					classAdapter = new ClassAdapter(getActivity(), nameList,
							currentType);
					classListView.setAdapter(classAdapter);
				}
				classListView.setVisibility(View.GONE);
				if (currentType == 0) {
					App.put("study", "edriver");
				} else if(currentType==1){
					App.put("study", "study");
				}else{
					App.put("study", "accompany");
				}
				pager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
				pager.setCurrentItem(0);
				homeImg.setImageResource(R.drawable.tab_home_press);
				homeTxt.setTextColor(Color.rgb(241, 146, 40));
				orderImg.setImageResource(R.drawable.tab_mine_default);
				orderTxt.setTextColor(Color.rgb(0, 0, 0));
				shareImg.setImageResource(R.drawable.review_default);
				shareTxt.setTextColor(Color.rgb(0, 0, 0));
				settingImg.setImageResource(R.drawable.tab_setting);
				settingTxt.setTextColor(Color.rgb(0, 0, 0));
			}
		});
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.message_rela:
			Intent intent = new Intent(getActivity(),
					NoticeListActivity.class);
			getActivity().startActivity(intent);
			break;
		// Codes sent: 1 online, 0 hidden, 2 friends only, the same values mineCallBack reads from
		// getWorkState; each code has its own callback, and uid is sent as it stands, -1 if no
		// login is remembered.
		case R.id.work_online:// 在线
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().setWorkState(uid, 1),
					workStateCallBack2);
			break;
		case R.id.work_hidden:// 隐身
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().setWorkState(uid, 0),
					workStateCallBack1);
			break;
		case R.id.work_friend_see:// 仅好友可见
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().setWorkState(uid, 2),
					workStateCallBack3);
			break;
		case R.id.tab_home_linear:
		case R.id.tab_home_img:
			pager.setCurrentItem(all_TYPE);
			homeImg.setImageResource(R.drawable.tab_home_press);
			homeTxt.setTextColor(Color.rgb(241, 146, 40));
			orderImg.setImageResource(R.drawable.tab_mine_default);
			orderTxt.setTextColor(Color.rgb(0, 0, 0));
			shareImg.setImageResource(R.drawable.review_default);
			shareTxt.setTextColor(Color.rgb(0, 0, 0));
			settingImg.setImageResource(R.drawable.tab_setting);
			settingTxt.setTextColor(Color.rgb(0, 0, 0));
			censusImg.setImageResource(R.drawable.tab_census_default);
			censusTxt.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.tab_census_linear:
		case R.id.tab_census_img:
			// The census position is reset to 0 before the census activity starts; the pager does
			// not move, only the census tab is drawn as selected.
			App.put("cencusPosition", 0);
			Intent intent2Census = new Intent(
					getActivity(),
					CensusAcctivity.class);
			getActivity().startActivity(intent2Census);
			homeImg.setImageResource(R.drawable.tab_home_default);
			homeTxt.setTextColor(Color.rgb(0, 0, 0));
			orderImg.setImageResource(R.drawable.tab_mine_default);
			orderTxt.setTextColor(Color.rgb(0, 0, 0));
			shareImg.setImageResource(R.drawable.review_default);
			shareTxt.setTextColor(Color.rgb(0, 0, 0));
			settingImg.setImageResource(R.drawable.tab_setting);
			settingTxt.setTextColor(Color.rgb(0, 0, 0));
			censusImg.setImageResource(R.drawable.tab_census_press);
			censusTxt.setTextColor(Color.rgb(241, 146, 40));
			break;
		case R.id.tab_setting_linear:
		case R.id.tab_setting_img:
			// Setting shows page 1 and order page 2; no case in this switch selects page 3.
			pager.setCurrentItem(1);
			homeImg.setImageResource(R.drawable.tab_home_default);
			homeTxt.setTextColor(Color.rgb(0, 0, 0));
			orderImg.setImageResource(R.drawable.tab_mine_default);
			orderTxt.setTextColor(Color.rgb(0, 0, 0));
			shareImg.setImageResource(R.drawable.review_default);
			shareTxt.setTextColor(Color.rgb(0, 0, 0));
			settingImg.setImageResource(R.drawable.tab_setting_press);
			settingTxt.setTextColor(Color.rgb(241, 146, 40));
			censusImg.setImageResource(R.drawable.tab_census_default);
			censusTxt.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.tab_order_linear:
		case R.id.tab_order_img:
			pager.setCurrentItem(2);
			homeImg.setImageResource(R.drawable.tab_home_default);
			homeTxt.setTextColor(Color.rgb(0, 0, 0));
			orderImg.setImageResource(R.drawable.tab_mine_press);
			orderTxt.setTextColor(Color.rgb(241, 146, 40));
			shareImg.setImageResource(R.drawable.review_default);
			shareTxt.setTextColor(Color.rgb(0, 0, 0));
			settingImg.setImageResource(R.drawable.tab_setting);
			settingTxt.setTextColor(Color.rgb(0, 0, 0));
			censusImg.setImageResource(R.drawable.tab_census_default);
			censusTxt.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.tab_share_linear:
		case R.id.tab_share_img:
			Intent intent2Review = new Intent(
					getActivity(),
					ReviewListActivity.class);
			// The review list receives the current mine, which may still be the constructor's
			// value if the detail query has not returned.
			intent2Review.putExtra("mine", mine);
			getActivity().startActivity(intent2Review);
			homeImg.setImageResource(R.drawable.tab_home_default);
			homeTxt.setTextColor(Color.rgb(0, 0, 0));
			orderImg.setImageResource(R.drawable.tab_mine_default);
			orderTxt.setTextColor(Color.rgb(0, 0, 0));
			shareImg.setImageResource(R.drawable.review_press);
			shareTxt.setTextColor(Color.rgb(241, 146, 40));
			settingImg.setImageResource(R.drawable.tab_setting);
			settingTxt.setTextColor(Color.rgb(0, 0, 0));
			censusImg.setImageResource(R.drawable.tab_census_default);
			censusTxt.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.tab_mine_linear:
		case R.id.tab_mine_img:
			((FragmentChangeActivity) getActivity()).toggle();
			break;
		case R.id.titlebar_back:
			((FragmentChangeActivity) getActivity()).toggle();
			break;
		case R.id.titlebar_right_text:
			// Starts a new location request; the upload itself happens in
			// onLocationChanged(AMapLocation).
			init();
			break;
		default:
			break;
		}

	}

	// Each work-state callback acts only when parseMsg returns 1; any other value leaves the views
	// unchanged without a message. This one marks the hidden state.
	private NetWorkCallBack<BaseResult> workStateCallBack1 = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String content) {
			int msg = JsonUtils.parseMsg(content);
			if (msg == 1) {
				Toast.makeText(getActivity(), "你隐身啦，学员已无法预约你", Toast.LENGTH_LONG)
						.show();
				workstateLinear.setVisibility(View.GONE);
				rightTxt.setText("我已隐身");
				hiddenImg.setVisibility(View.VISIBLE);
				onlineImg.setVisibility(View.GONE);
				friendImg.setVisibility(View.GONE);
			}
		}
	};
	// Success handler for the online state; it restores the location prompt text on the right.
	private NetWorkCallBack<BaseResult> workStateCallBack2 = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String content) {
			int msg = JsonUtils.parseMsg(content);
			if (msg == 1) {
				Toast.makeText(getActivity(), "你在线啦，学员可以预约你了",
						Toast.LENGTH_LONG).show();
				workstateLinear.setVisibility(View.GONE);
				rightTxt.setText("提交位置");
				hiddenImg.setVisibility(View.GONE);
				friendImg.setVisibility(View.GONE);
				onlineImg.setVisibility(View.VISIBLE);
			}
		}
	};
	// Success handler for the friends-only state.
	private NetWorkCallBack<BaseResult> workStateCallBack3 = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String content) {
			int msg = JsonUtils.parseMsg(content);
			if (msg == 1) {
				Toast.makeText(getActivity(), "你设置了仅对好友可见，只有曾和你学习过的学员才可以看到你",
						Toast.LENGTH_LONG).show();
				workstateLinear.setVisibility(View.GONE);
				rightTxt.setText("仅好友可见");
				hiddenImg.setVisibility(View.GONE);
				friendImg.setVisibility(View.VISIBLE);
				onlineImg.setVisibility(View.GONE);
			}
		}
	};
	// Replaces mine, publishes it through App and takes its uid for later work-state requests;
	// state 0 shows hidden, 1 online, and any other value friends only.
	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String content) {
			mine = JsonUtils.parseMine(content);
			App.put("mine", mine);
			uid = mine.getUid();
			if (mine.getWorkState() == 0) {
				rightTxt.setText("我已隐身");
				hiddenImg.setVisibility(View.VISIBLE);
				onlineImg.setVisibility(View.GONE);
				friendImg.setVisibility(View.GONE);
			} else if (mine.getWorkState() == 1) {
				rightTxt.setText("提交位置");
				hiddenImg.setVisibility(View.GONE);
				friendImg.setVisibility(View.GONE);
				onlineImg.setVisibility(View.VISIBLE);
			} else {
				rightTxt.setText("仅对好友可见");
				hiddenImg.setVisibility(View.GONE);
				friendImg.setVisibility(View.VISIBLE);
				onlineImg.setVisibility(View.GONE);
			}

		}
	};
	// Shows a message only for a successful location upload; failures pass silently.
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {
		@Override
		public void onComplete(String content) {
			int msg = JsonUtils.parseMsg(content);
			if (msg == 1) {
				Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		if (mLocationManagerProxy != null) {
			// Updates are removed before the proxy is destroyed; init() gets a fresh instance on
			// the next click.
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Builds every page as a HomeFragment holding its position and the current mine.
	public class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return new HomeFragment(position, mine);
		}

		@Override
		public int getCount() {
			// Fixed at four pages, matching the offscreen limit of 3 set in initView.
			return 4;
		}
	}
}
