/*
 * Renders one of three home pages, picked by the position passed to the constructor: a work page
 * with a strip of date tabs above a grid of slots, a settings page of permission-gated entries,
 * and a personal page with rating and monthly figures. onCreateView starts LocationService, reads
 * the Mine cached in App and inflates the layout for the position. onActivityCreated then binds
 * that layout's views and calls initData, which sends network requests whose callbacks fill the
 * views. The Mine object and the authority flags split from it are shared state: callbacks replace
 * them, and the click handlers and the slot dialog read authority by index. On the work page,
 * choosing a tab loads that date's slots. Tapping a slot opens its orders or a dialog that posts a
 * new state, subject and price, and the date is then loaded again.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.toolbox.NetworkImageView;
import com.liu.hz.view.HorizontalAdapterView;
import com.liu.hz.view.HorizontalListView;
import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.CoachDate;
import com.landavik.jdrivercoach.model.CoachTime;
import com.landavik.jdrivercoach.model.Income;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.TimeTitle;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.InitVolley;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.service.LocationService;
import com.landavik.jdrivercoach.service.OnTimerListener;
import com.landavik.jdrivercoach.service.WorkTimeService;
import com.landavik.jdrivercoach.util.SystemUtil;
import com.landavik.jdrivercoach.util.dialog.Effectstype;
import com.landavik.jdrivercoach.util.dialog.NiftyDialogBuilder;
import com.landavik.jdrivercoach.view.CustomProgressDialog;
import com.landavik.jdrivercoach.view.activity.message.MessageListActivity;
import com.landavik.jdrivercoach.view.activity.order.NewOrderListActivity;
import com.landavik.jdrivercoach.view.activity.order.adapter.DateGridAdapter;
import com.landavik.jdrivercoach.view.activity.report.ReportActivity;
import com.landavik.jdrivercoach.view.activity.review.ReviewListActivity;
import com.landavik.jdrivercoach.view.activity.setting.SettingCarActivity;
import com.landavik.jdrivercoach.view.activity.setting.SettingDateActivity;
import com.landavik.jdrivercoach.view.activity.setting.SettingSchoolActivity;
import com.landavik.jdrivercoach.view.activity.setting.SettingStudentNumActivity;
import com.landavik.jdrivercoach.view.activity.setting.SettingSubjectActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

@SuppressLint({ "ValidFragment", "ResourceAsColor" })
public class HomeFragment extends Fragment implements OnClickListener {

	// Page indexes compared with position in onCreateView, onActivityCreated, initData and
	// mineCallBack. Index 1 inflates the settings layout and is bound by findView.
	private final int POSITION_WORK = 0;
	private final int POSITION_MINE = 2;
	private final int POSITION_REVIEW = 1;
	// Coach id sent with the time-title and date-content requests; -1 means no id is known.
	// initData takes it from local storage when login is remembered, then from mine, and
	// mineCallBack sets it again from the parsed Mine.
	private int uid;
	public static final String ARG = "arg";
	// Set only by the two-argument constructor; the no-argument constructor leaves it 0, which
	// selects the work page.
	private int position;

	// 头像
	private NetworkImageView headImg, headImg2;
	// 姓名
	private TextView nameTxt, yueTxt, hahaTxt, serviceTxt, nameTxt2;
	// 星级
	private RatingBar rating, rating2;

	private Button dataBtn, getOrderBtn, submitBtn;

	private LinearLayout orderLinear, subjectLinear, studentNumLinear,
			schoolLinear, bookNumLinear, moneyLinear, dateLinear, carLinear,
			workTimeLinear, tousuLinear, messageLinear, qianbaoLinear,
			pingjiaLinear,mineLinear;

	// 总评论数，好评、中评、差评数量
	private TextView allReviewTxt, goodReviewTxt, centerReviewTxt,
			badReviewTxt;

	private TextView priceTxt, numTxt, timeTxt;

	private Button reportLinear;
	// Whatever the constructor stores is replaced in onCreateView by the App cache entry "mine",
	// which may be null. When it is null, initData falls back to the remembered uid.
	private Mine mine;
	// 选项卡ViewPager
	private ViewPager pager;

	private static int tabWidth;// 每个Tab的宽度
	private LinearLayout reportLinear2,reviewLinera,mineLinear2;

	/**** 分数 */
	private TextView scoreTxt, scoreTxt2;
	// 日期列表
	private HorizontalListView leagueRoundHZListView;
	private LeagueRoundAdapter adapter;

	private GridView gridView;
	// Date tabs. timeTitleCallBack replaces the whole list, and the adapter built there is handed
	// that same list, so tab positions from clicks index both alike.
	private ArrayList<TimeTitle> dataList = new ArrayList<TimeTitle>();
	// Slots of the selected date, indexed by grid position in the item click listener;
	// dataNetworkCallBack replaces the list on each load.
	private ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
	private ArrayList<CoachTime> coachTimeList;
	// Index of the highlighted date tab, -1 before any is chosen. The first getView pass after
	// tabs load sets it to currentPos - 1.
	private int last_item = -1;
	private int last_item_date = -1;
	// Never reassigned here, so the tab at index 0 is highlighted first. It also decides the
	// initial-scroll test in timeTitleCallBack.
	private int currentPos = 1;

	NiftyDialogBuilder dialogBuilder;
	// 本月消单、拒单、投诉及收支
	private TextView xiaodanTxt, judanTxt, tousuTxt, getTxt, giveTxt;

	private DisplayMetrics dm = new DisplayMetrics();

	private boolean dialogisShow = false;
	// Flags from Mine, read with Integer.parseInt at fixed indexes: 0 subject, 1 student number, 2
	// school, 3 date and the dialog's open/close row, 4 car, 5 price rows in the slot dialog. A
	// value with fewer than six entries makes the reads at the higher indexes throw
	// ArrayIndexOutOfBoundsException.
	private String[] authority;// 权限
	// The slot dialog's current choices. Presets and radio taps overwrite them, and submit sends
	// them. subject is 2, 3, 23 for both, or 6 for any other subject text; state is 1 from openRdb
	// and 4 from closeRdb.
	int subject;
	int state;
	double price;
	// time is the selected tab's date string, sent with getDateContent and reused by
	// updateCallBack's reload. date is the tapped slot's date. Both are joined as time + "," +
	// date for the order list.
	private String date, time;
	private int currentView = 0;
	// True while the work timer is not running, so repeated taps on 上班 start the timer only once
	// per cycle.
	boolean flg = true;

	private Handler h = new Handler() {

	};

	/**** 个人选项 */
	private ImageView mineImg;

	private View oldView;// 上一次选中记录，首次默认没有
	// Text views of the currently highlighted tab, kept so the next tap can turn them grey again.
	private TextView oldViewTitle, oldViewContent;

	// Needed when the framework recreates the fragment; position stays 0, so a recreated fragment
	// shows the work page.
	public HomeFragment() {
	}

	@SuppressLint("ValidFragment")
	public HomeFragment(int position, Mine mine) {
		this.position = position;
		this.mine = mine;
	}

	private int whichMode = 0;

	// startService is called every time the view is created; starting an already running service
	// delivers the intent to it again and does not create a second instance. An unknown position
	// returns a null view.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Intent intent = new Intent(getActivity(), LocationService.class);
		// 启动上传地图service
		getActivity().startService(intent);
		// The cache entry overrides the Mine from the constructor, even when the cache holds null.
		mine = (Mine) App.get("mine");
		View v = null;
		switch (position) {
		case POSITION_WORK:
			v = inflater.inflate(R.layout.home, container, false);
			break;
		case POSITION_REVIEW:
			v = inflater.inflate(R.layout.activity_setting, container, false);
			break;
		case POSITION_MINE:
			v = inflater.inflate(R.layout.home_mine, container, false);
			break;
		default:
			break;
		}
		return v;
	}

	// Views must be bound before initData because initData writes into headImg, nameTxt and the
	// other fields. getView() is non-null here because onCreateView has returned a view.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		switch (position) {
		case POSITION_WORK:
			initView();
			initData();
			break;
		case POSITION_REVIEW:
			findView();
			initData();
			break;
		case POSITION_MINE:
			initView2();
			initData();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置界面
	 */
	private void findView() {
		// Each row's id is later routed through onClick, where the matching authority flag decides
		// whether its activity opens.
		subjectLinear = (LinearLayout) getView().findViewById(
				R.id.setting_subject);
		studentNumLinear = (LinearLayout) getView().findViewById(
				R.id.setting_student_num);
		schoolLinear = (LinearLayout) getView().findViewById(
				R.id.setting_school);
		bookNumLinear = (LinearLayout) getView().findViewById(
				R.id.setting_booking_num);
		moneyLinear = (LinearLayout) getView().findViewById(R.id.setting_money);
		dateLinear = (LinearLayout) getView().findViewById(R.id.setting_date);
		carLinear = (LinearLayout) getView().findViewById(R.id.setting_car);
		workTimeLinear = (LinearLayout) getView().findViewById(
				R.id.setting_all_time);

		// Listeners are attached only when a Mine is known, so on a logged-out settings page taps
		// do nothing. This also keeps authority non-null for every settings id that onClick can
		// receive. initData and mineCallBack call findView again, which re-splits authority.
		if (mine != null) {
			authority = mine.getAuthority().split(",");
			subjectLinear.setOnClickListener(this);
			studentNumLinear.setOnClickListener(this);
			schoolLinear.setOnClickListener(this);
			bookNumLinear.setOnClickListener(this);
			moneyLinear.setOnClickListener(this);
			dateLinear.setOnClickListener(this);
			carLinear.setOnClickListener(this);
			workTimeLinear.setOnClickListener(this);
		}

	}

	private void initView2() {
		// Binds the personal page. Every listener target is dispatched in onClick by its view id,
		// and the text views are filled by initData, mineCallBack, shouruCallBack and
		// mineMonthCallBack.
		headImg2 = (NetworkImageView) getView().findViewById(
				R.id.slidingmenu_head);
		nameTxt2 = (TextView) getView().findViewById(R.id.mine_name);
		rating2 = (RatingBar) getView().findViewById(R.id.mine_rating);
		scoreTxt2 = (TextView) getView().findViewById(R.id.mine_score);
		serviceNumTxt = (TextView) getView().findViewById(
				R.id.home_mine_service_num);
		getTxt = (TextView) getView().findViewById(R.id.home_mine_get_money);
		giveTxt = (TextView) getView().findViewById(R.id.home_mine_give_money);

		mineLinear2 = (LinearLayout) getView().findViewById(R.id.mine_linear);

		mineLinear2.setOnClickListener(this);
		reportLinear2 = (LinearLayout) getView().findViewById(
				R.id.home_mine_report);
		reportLinear2.setOnClickListener(this);

		reviewLinera = (LinearLayout) getView().findViewById(
				R.id.home_mine_review);
		reviewLinera.setOnClickListener(this);

		yueTxt = (TextView) getView().findViewById(R.id.mine_yue);
		hahaTxt = (TextView) getView().findViewById(R.id.mine_haha);
		serviceTxt = (TextView) getView().findViewById(R.id.mine_service);

		/******************** 客户投诉 **************************/
		xiaodanTxt = (TextView) getView().findViewById(R.id.home_mine_xiaodan);
		judanTxt = (TextView) getView().findViewById(R.id.home_mine_judan);
		tousuTxt = (TextView) getView().findViewById(R.id.home_mine_tousu);
		/*********************************************************/
		tousuLinear = (LinearLayout) getView().findViewById(R.id.tousu_liear);
		messageLinear = (LinearLayout) getView()
				.findViewById(R.id.message_liear);
		qianbaoLinear = (LinearLayout) getView().findViewById(
				R.id.qianbao_liear);
		pingjiaLinear = (LinearLayout) getView()
				.findViewById(R.id.pingjia_liear);

		tousuLinear.setOnClickListener(this);
		messageLinear.setOnClickListener(this);
		qianbaoLinear.setOnClickListener(this);
		pingjiaLinear.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	// 初始化数据
	private void initData() {

		// authority must be split before any settings click or slot dialog reads it.
		if (mine != null) {
			authority = mine.getAuthority().split(",");
		}

		// uid comes from local storage only when showRemember returns 1. Otherwise it stays -1,
		// and without a Mine no request is sent.
		SystemUtil su = new SystemUtil(getActivity());
		int showRemember = su.showRemember();
		uid = -1;
		if (showRemember == 1) {
			uid = su.showUid();
		}

		// A known Mine takes precedence over the remembered uid.
		if (mine != null) {
			uid = mine.getUid();
			// 极光推送
			JPushInterface.setAlias(getActivity(), mine.getTelphone(),
					new TagAliasCallback() {
						@Override
						public void gotResult(int code, String alias,
								Set<String> tags) {

						}
					});

			// Refreshes Mine from the server. mineCallBack rebinds the views and, on the work
			// page, also requests the date tabs, which adds a second request to the one made just
			// below.
			if (NetWorkUtils.checkNet(getActivity())) {
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().queryCoachDetail(
								mine.getUid()), mineCallBack);
			}

			// The title request uses the uid of the known Mine; mineCallBack later sets it again
			// from the parsed Mine.
			if (position == POSITION_WORK) {
				// The loading dialog is closed by dataNetworkCallBack once a date's slots arrive,
				// or by timeTitleCallBack when no tabs come back.
				startProgressDialog();
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().getTimeTitle(uid),
						timeTitleCallBack);
			} else if (position == POSITION_MINE) {
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().queryShouru(mine.getUid(), 2),
						shouruCallBack);
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance()
								.queryMinMonth(mine.getUid()),
						mineMonthCallBack);
			}

			// Fills the views at once from the cached Mine; mineCallBack overwrites them when the
			// server copy arrives.
			switch (position) {
			case POSITION_WORK:
				headImg.setImageUrl(NetInterface.IMAGE + mine.getIconPath(),
						InitVolley.getInstance().getImageLoader());

				nameTxt.setText(mine.getName());

				rating.setRating((float) mine.getStar());
				scoreTxt.setText(mine.getScore() + "分");

				break;
			case POSITION_REVIEW:
				findView();
				break;
			case POSITION_MINE:
				headImg2.setImageUrl(NetInterface.IMAGE + mine.getIconPath(),
						InitVolley.getInstance().getImageLoader());

				nameTxt2.setText(mine.getName());

				rating2.setRating((float) mine.getStar());
				scoreTxt2.setText(mine.getScore() + "分");

				serviceTxt.setText(mine.getJiedannum() + "");
				yueTxt.setText(mine.getPrice() + "");
				hahaTxt.setText(mine.getHaha() + "");

				break;
			default:
				break;
			}
		} else {
			// With no Mine but a remembered uid, only the profile is fetched. mineCallBack then
			// sends the page's other requests.
			if (uid != -1) {
				if (NetWorkUtils.checkNet(getActivity())) {
					new NetWorkUtils().getInstance().work(
							new NetInterface().getInstance().queryCoachDetail(uid),
							mineCallBack);
				}
			}
		}

	}

	private void initView() {
		// Binds the work page: header views, action buttons, the slot grid and the date-tab strip.
		headImg = (NetworkImageView) getView().findViewById(
				R.id.slidingmenu_head);
		nameTxt = (TextView) getView().findViewById(R.id.mine_name);

		dataBtn = (Button) getView().findViewById(R.id.home_data);
		dataBtn.setOnClickListener(this);
		getOrderBtn = (Button) getView().findViewById(R.id.home_get_order);
		getOrderBtn.setOnClickListener(this);
		reportLinear = (Button) getView().findViewById(R.id.home_report);
		reportLinear.setOnClickListener(this);

		rating = (RatingBar) getView().findViewById(R.id.mine_rating);
		scoreTxt = (TextView) getView().findViewById(R.id.mine_score);
		mineLinear = (LinearLayout) getView().findViewById(R.id.mine_linear);
		mineLinear.setOnClickListener(this);
		gridView = (GridView) getView().findViewById(R.id.myGridView);
		// Slot taps. A slot with bookings (hasNum not 0) opens NewOrderListActivity with
		// "booktime" set to time + "," + date and the slot's order ids; for tab time T and slot
		// date D it sends "T,D". Otherwise a slot in state 1 or 4 opens the settings dialog, and
		// other states do nothing. time is null until a tab is chosen or the first tab loads.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				last_item_date = position;
				date = cdList.get(position).getDate();
				if (cdList.get(position).getHasNum() != 0) {
					Intent intent = new Intent(getActivity(),
							NewOrderListActivity.class);

					Bundle b = new Bundle();
					b.putSerializable("booktime", time + "," + date);
					b.putSerializable("orderidlist", cdList.get(position)
							.getOrderIdList());
					intent.putExtras(b);
					getActivity().startActivity(intent);
				} else if (cdList.get(position).getState() == 1) {
					showSetting(cdList.get(position));
				} else if (cdList.get(position).getState() == 4) {
					showSetting(cdList.get(position));
				}
			}
		});
		// Read before any tab adapter exists, because getView divides it by 4 to size each tab.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		leagueRoundHZListView = (HorizontalListView) getView().findViewById(
				android.R.id.list);

		leagueRoundHZListView
				.setOnItemClickListener(leagueRoundHZlistviewOnItemClickListener);
	}

	// Builds the slot dialog. Radio buttons are preset from the slot's state and subject, price
	// rows are shown according to authority[5], and each radio tap updates the subject and state
	// fields so submit reads the latest choice. Only called for slots in state 1 or 4.
	private void showSetting(final CoachDate coachDate) {
		final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
				getActivity(), R.style.dialog_untran);
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.coach_set_date, null);

		RadioButton openRdb = (RadioButton) v.findViewById(R.id.set_date_open);

		RadioButton closeRdb = (RadioButton) v
				.findViewById(R.id.set_date_close);

		RadioButton subject2Rdb = (RadioButton) v
				.findViewById(R.id.set_date_subject2);
		RadioButton subject3Rdb = (RadioButton) v
				.findViewById(R.id.set_date_subject3);
		RadioButton subject4Rdb = (RadioButton) v
				.findViewById(R.id.set_date_subject4);
		RadioButton subject23Rdb = (RadioButton) v
				.findViewById(R.id.set_date_subject23);

		final EditText priceEdt = (EditText) v.findViewById(R.id.set_date_price);
		final EditText price2Edt = (EditText) v
				.findViewById(R.id.set_subject2_price);
		final EditText price3Edt = (EditText) v
				.findViewById(R.id.set_subject3_price);

		LinearLayout opencloseLinear = (LinearLayout) v
				.findViewById(R.id.linear_date_openclose);
		LinearLayout subjectLinear = (LinearLayout) v
				.findViewById(R.id.linear_date_subject);
		final LinearLayout priceLinear = (LinearLayout) v
				.findViewById(R.id.set_date_price_linear);
		final LinearLayout price23Linear = (LinearLayout) v
				.findViewById(R.id.set_date_23price_linear);

		// A flag of 0 hides the subject choice (authority[0]) or the open/close choice
		// (authority[3]); a flag of 1 leaves the row as laid out.
		if (Integer.parseInt(authority[0]) == 0) {
			subjectLinear.setVisibility(View.GONE);
		}
		if (Integer.parseInt(authority[3]) == 0) {
			opencloseLinear.setVisibility(View.GONE);
		}
		priceEdt.setText(coachDate.getPrice());
		price2Edt.setText(coachDate.getPrice());
		price3Edt.setText(coachDate.getPrice3());

		// Subject text maps to a code: "科目二" gives 2, "科目三" gives 3, "科目二,科目三" gives 23, and any
		// other text gives 6. Only when authority[5] is 1 are the price rows switched: the
		// single-price row for 2, 3 and 6, the two-price row for 23.
		if (coachDate.getState() == 1) {
			openRdb.setChecked(true);
			state = 1;
			if ("科目二".equals(coachDate.getSubject())) {
				subject2Rdb.setChecked(true);
				subject = 2;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
			} else if ("科目三".equals(coachDate.getSubject())) {
				subject3Rdb.setChecked(true);
				subject = 3;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
			} else if ("科目二,科目三".equals(coachDate.getSubject())) {
				subject23Rdb.setChecked(true);
				subject = 23;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.GONE);
					price23Linear.setVisibility(View.VISIBLE);
				}
			} else {
				subject4Rdb.setChecked(true);
				subject = 6;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
			}
		} else if (coachDate.getState() == 4) {
			closeRdb.setChecked(true);
			state = 4;

			if ("科目二".equals(coachDate.getSubject())) {
				subject2Rdb.setChecked(true);
				subject = 2;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
			} else if ("科目三".equals(coachDate.getSubject())) {
				subject3Rdb.setChecked(true);
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
				subject = 3;
			} else if ("科目二,科目三".equals(coachDate.getSubject())) {
				subject23Rdb.setChecked(true);
				subject = 23;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.GONE);
					price23Linear.setVisibility(View.VISIBLE);
				}
			} else {
				subject4Rdb.setChecked(true);
				subject = 6;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
			}
		}

		// These listeners write the fragment's fields rather than locals, so submit sees the last
		// tap. Each new dialog resets them from its own slot's preset.
		openRdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				state = 1;
			}
		});
		closeRdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				state = 4;
			}
		});
		subject2Rdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				subject = 2;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}

			}
		});
		subject3Rdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				subject = 3;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
			}
		});
		subject23Rdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				subject = 23;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.GONE);
					price23Linear.setVisibility(View.VISIBLE);
				}

			}
		});
		subject4Rdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				subject = 6;
				if (Integer.parseInt(authority[5]) == 1) {
					priceLinear.setVisibility(View.VISIBLE);
					price23Linear.setVisibility(View.GONE);
				}
			}
		});

		Button cancelBtn = (Button) v.findViewById(R.id.coach_set_date_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogBuilder.dismiss();
			}
		});
		Button submitBtn = (Button) v.findViewById(R.id.coach_set_date_submit);
		// Typed prices are per unit and are multiplied by getAllNum before sending. For subject
		// 23, typed 50 and 60 with allNum 2 send "100.0" and "120.0". Other subjects send the
		// typed price times allNum and the slot's stored price3 times allNum. An empty field shows
		// a toast and returns before dismiss, so the dialog stays open. Text that is not a number
		// makes parseDouble throw.
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (23 == subject) {
					String price2Str = price2Edt.getText().toString();
					String price3Str = price3Edt.getText().toString();
					if (!"".equals(price2Str) && !"".equals(price3Str)) {
						String price = (Double.parseDouble(price2Str) * coachDate
								.getAllNum()) + "";
						String price2 = (Double.parseDouble(price3Str) * coachDate
								.getAllNum()) + "";
						new NetWorkUtils().getInstance().work(
								new NetInterface().getInstance().setDate(
										coachDate.getId(), state, subject,
										price + "", price2 + ""),
								updateCallBack);
					} else {
						Toast.makeText(getActivity(), "请先设置价格", Toast.LENGTH_LONG)
								.show();
						return;
					}
				} else {
					String priceStr = priceEdt.getText().toString();
					if (!"".equals(priceStr)) {
						String price = (Double.parseDouble(priceStr) * coachDate
								.getAllNum()) + "";
						String price2 = (Double.parseDouble(coachDate
								.getPrice3()) * coachDate.getAllNum()) + "";
						new NetWorkUtils().getInstance().work(
								new NetInterface().getInstance().setDate(
										coachDate.getId(), state, subject,
										price + "", price2 + ""),
								updateCallBack);
					} else {
						Toast.makeText(getActivity(), "请先设置价格", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}

				dialogBuilder.dismiss();
			}
		});
		// The custom content is the view built above. Both builder buttons only dismiss, so the
		// slot is saved only through the content's submit button.
		dialogBuilder.withTitle("提示").withTitleColor("#FFFFFF")
				.withDividerColor("#FFFFFF").withMessage("确认退出90学车？")
				.withMessageColor("#F19228").withEffect(Effectstype.Fadein)
				.withButton1Text("确认").withButton2Text("再想想")
				.setButton1Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setContentView(v);
		dialogBuilder.show();
	}

	// Binds a work-timer panel and binds WorkTimeService with BIND_AUTO_CREATE. workTimeService
	// stays null until conn is connected, and the 上班 tap calls it.
	private void initStudyView() {
		orderLinear = (LinearLayout) getView().findViewById(
				R.id.study_home_order_linear);
		priceTxt = (TextView) getView()
				.findViewById(R.id.study_home_service_price);
		numTxt = (TextView) getView().findViewById(R.id.study_home_service_num);
		timeTxt = (TextView) getView().findViewById(R.id.time);
		submitBtn = (Button) getView().findViewById(R.id.study_home_submit);
		submitBtn.setOnClickListener(this);
		orderLinear.setOnClickListener(this);
		Intent intent2work = new Intent(getActivity(), WorkTimeService.class);
		getActivity().bindService(intent2work, conn, Context.BIND_AUTO_CREATE);

	}

	// Single handler for every registered view, dispatched on view id. Settings entries open their
	// activity only when the matching authority flag is 1; the booking-number, money and work-time
	// entries always show the no-permission toast.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 设置
		case R.id.setting_subject:// 科目设置
			if (Integer.parseInt(authority[0]) == 1) {
				Intent intent2Subject = new Intent(getActivity(),
						SettingSubjectActivity.class);
				getActivity().startActivity(intent2Subject);
			} else {
				Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.setting_student_num:// 学生数
			if (Integer.parseInt(authority[1]) == 1) {
				Intent intent2StudentNum = new Intent(getActivity(),
						SettingStudentNumActivity.class);
				getActivity().startActivity(intent2StudentNum);
			} else {
				Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.setting_school:// 驾校设置
			if (Integer.parseInt(authority[2]) == 1) {
				Intent intent2School = new Intent(getActivity(),
						SettingSchoolActivity.class);
				getActivity().startActivity(intent2School);
			} else {
				Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.setting_booking_num:// 约车数
			Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG).show();
			break;
		case R.id.setting_money:// 金额
			Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG).show();
			break;
		case R.id.setting_date:// 预约时间
			if (Integer.parseInt(authority[3]) == 1) {
				Intent intent2Date = new Intent(getActivity(),
						SettingDateActivity.class);
				getActivity().startActivity(intent2Date);
			} else {
				Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.setting_car:// 车子设置
			if (Integer.parseInt(authority[4]) == 1) {
				Intent intent2Car = new Intent(getActivity(),
						SettingCarActivity.class);
				getActivity().startActivity(intent2Car);
			} else {
				Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.setting_all_time:// 工作时间
			Toast.makeText(getActivity(), "您无权设置此功能", Toast.LENGTH_LONG).show();
			break;
		// The profile, review and report entries on the personal page need a Mine with a non-empty
		// name; otherwise a login toast is shown.
		case R.id.mine_linear:// 个人资料
			if (mine == null || "".equals(mine.getName())) {
				Toast.makeText(getActivity(), "你还没有登陆，请先登录",
						Toast.LENGTH_LONG).show();
			} else {
				Bundle b = new Bundle();
				b.putSerializable("mine", mine);
				Intent intent2Mine = new Intent(getActivity(), MineActivity.class);
				intent2Mine.putExtras(b);
				getActivity().startActivity(intent2Mine);
			}
			break;
		// Calls initData again, which resends every request for this page and resets uid.
		case R.id.home_data:// 数据
			initData();
			break;
		case R.id.home_report:
			Intent intent2Report = new Intent(getActivity(),
					ReportActivity.class);
			getActivity().startActivity(intent2Report);
			break;
		case R.id.home_get_order:
			Toast.makeText(getActivity(), "功能正在开发，敬请期待", Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.tousu_liear:
		// Both the complaint and review rows open the same review list, passing mine as an extra;
		// here mine may be null.
		case R.id.pingjia_liear:
			Intent intent2Review = new Intent(getActivity(),
					ReviewListActivity.class);
			intent2Review.putExtra("mine", mine);
			getActivity().startActivity(intent2Review);
			break;
		case R.id.message_liear:
			Intent intent2Message = new Intent(getActivity(),
					MessageListActivity.class);
			getActivity().startActivity(intent2Message);
			break;
		case R.id.qianbao_liear:
			Toast.makeText(getActivity(), "暂未开通", Toast.LENGTH_LONG).show();
			break;
		case R.id.home_mine_review:
			if (mine == null || "".equals(mine.getName())) {
				Toast.makeText(getActivity(), "你还没有登陆，请先登录",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent2Review3 = new Intent(getActivity(),
						ReviewListActivity.class);
				intent2Review3.putExtra("mine", mine);
				getActivity().startActivity(intent2Review3);
			}
			break;
		case R.id.home_mine_report:
			if (mine == null || "".equals(mine.getName())) {
				Toast.makeText(getActivity(), "你还没有登陆，请先登录",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent2Report2 = new Intent(getActivity(),
						ReportActivity.class);
				getActivity().startActivity(intent2Report2);
			}
			break;
		// Toggles by the button's own label. "上班" switches the label, starts LocationService and
		// starts the timer once per cycle through flg; any other label switches it back and stops
		// the timer. workTimeService must be connected before this tap.
		case R.id.study_home_submit:
			String submit = submitBtn.getText().toString();
			if ("上班".equals(submit)) {
				submitBtn.setText("下班");
				Intent intent = new Intent(getActivity(),
						LocationService.class);
				// 启动上传地图service
				getActivity().startService(intent);

				if (flg) {
					workTimeService.startTimer();
					flg = false;
				}

			} else {
				submitBtn.setText("上班");
				workTimeService.endTimer();
				flg = true;
			}
			break;
		// The cast needs the host activity to be a FragmentChangeActivity; any other host throws
		// ClassCastException.
		case R.id.titlebar_back:// 菜单
			((FragmentChangeActivity) getActivity()).showMenu();
			break;
		}
	}

	// 日期标题适配器
	class LeagueRoundAdapter extends BaseAdapter {
		/**
		 * Tab adapter over the list it receives. Tab state (last_item, isInitFlag, the old text
		 * views) lives in the enclosing fragment, so only one instance should be attached at a
		 * time.
		 */
		private Context mContext;
		private ArrayList<TimeTitle> dataList;

		public LeagueRoundAdapter(Context c, ArrayList<TimeTitle> dataList) {
			mContext = c;
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views keep their ViewHolder in the tag, so findViewById runs only when a
			// row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.time_item, null);
				holder = new ViewHolder();
				holder.ll = (LinearLayout) convertView
						.findViewById(R.id.match_league_roung_item_ll);
				// The cast needs the tab root in time_item to sit inside a RelativeLayout. Each
				// tab is a quarter of screenWidth wide, so four fit across, and 150 pixels high.
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder.ll.getLayoutParams();
				relativeLayoutParams.width = screenWidth / 4;
				relativeLayoutParams.height = 150;
				holder.ll.setLayoutParams(relativeLayoutParams);

				holder.titleTxt = (TextView) convertView
						.findViewById(R.id.time_item_title);
				holder.contentTxt = (TextView) convertView
						.findViewById(R.id.time_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TimeTitle data = dataList.get(position);
			holder.titleTxt.setText(data.getWeek());
			// getTime must be at least 10 characters long; characters at indexes 5 to 9 are shown,
			// so "0123456789" displays "56789".
			holder.contentTxt.setText(data.getTime().substring(5, 10));

			// isInitFlag is set after tabs load. On that pass last_item becomes currentPos - 1
			// (0), and the tab at that index is coloured and kept as oldViewTitle/oldViewContent
			// so a later tap can grey it; the flag clears once that tab is bound. Later passes
			// colour by last_item and grey every other tab, which keeps recycled views correct.
			if (isInitFlag) {

				last_item = currentPos - 1;

				if (last_item == position) {
					oldViewTitle = holder.titleTxt;
					oldViewContent = holder.contentTxt;
					oldViewTitle.setTextColor(Color.parseColor("#F19228"));
					oldViewContent.setTextColor(Color.parseColor("#F19228"));
					isInitFlag = false;
				}
			} else {

				if (last_item == position) {
					holder.titleTxt.setTextColor(Color.parseColor("#F19228"));
					holder.contentTxt.setTextColor(Color.parseColor("#F19228"));

				} else {
					holder.titleTxt.setTextColor(Color.parseColor("#969696"));
					holder.contentTxt.setTextColor(Color.parseColor("#969696"));
					convertView.setBackgroundColor(Color.TRANSPARENT);
				}
			}

			return convertView;
		}

	}

	// Holds a tab's views so reused rows skip the lookups.
	static class ViewHolder {
		private LinearLayout ll;
		private TextView titleTxt;
		private TextView contentTxt;

	}

	private int screenWidth;
	private int screenHeight;
	// Highlights the tapped tab, greys the previous one through oldViewTitle, records time and
	// last_item, scrolls, then requests that date's slots with the current uid. The grey step
	// relies on getView or an earlier tap having set oldViewTitle whenever last_item is not -1.
	private HorizontalAdapterView.OnItemClickListener leagueRoundHZlistviewOnItemClickListener = new HorizontalAdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(HorizontalAdapterView<?> parent, View view,
				int position, long id) {

			TextView titleTxt = (TextView) view.findViewById(R.id.time_item_title);
			TextView contentTxt = (TextView) view.findViewById(R.id.time_item_content);
			titleTxt.setTextColor(Color.parseColor("#F19228"));
			contentTxt.setTextColor(Color.parseColor("#F19228"));

			time = dataList.get(position).getTime();
			if (last_item != -1 && last_item != position) {
				oldViewTitle.setTextColor(Color.parseColor("#969696"));
				oldViewContent.setTextColor(Color.parseColor("#969696"));
			}
			oldViewTitle = titleTxt;
			oldViewContent = contentTxt;
			last_item = position;

			// The offset uses integer arithmetic from left to right: a tab 200 pixels wide gives
			// 200 * 4 = 800, / 5 = 160, * 2 = 320 pixels from the left edge.
			leagueRoundHZListView.setSelectionFromLeft(position, view
					.getWidth()
					* 4 / 5 * 2);
			new NetWorkUtils().getInstance().work(
					new NetInterface().getInstance().getDateContent(uid,
							dataList.get(position).getTime()),
					dataNetworkCallBack);

		}
	};
	private boolean isInitFlag;
	private WorkTimeService workTimeService;
	// Closes the loading dialog and stores the parsed slot times in coachTimeList.
	private NetWorkCallBack<BaseResult> coachTimeCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			if (progressDialog != null && progressDialog.isShowing()
					&& getActivity() != null) {
				progressDialog.dismiss();
			}
			coachTimeList = JsonUtils.parseCoachTimeList(json);

		}
	};
	// For a non-empty list, the first tab's time becomes the selection and its slots are
	// requested; the adapter is attached only while the fragment is still attached. isInitFlag
	// makes the following getView pass highlight tab currentPos - 1.
	private NetWorkCallBack<BaseResult> timeTitleCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			dataList = JsonUtils.parseTimeTitleList(json);

			if (dataList != null && dataList.size() != 0) {
				time = dataList.get(0).getTime();
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().getDateContent(uid,
								dataList.get(0).getTime()), dataNetworkCallBack);
				if (getActivity() != null) {
					adapter = new LeagueRoundAdapter(getActivity(), dataList);
					leagueRoundHZListView.setAdapter(adapter);
				}
				isInitFlag = true;
				// With currentPos at 1 this tests -1 >= 2, which is false, so no initial scroll
				// happens.
				if (currentPos - 2 >= 2) {
					leagueRoundHZListView.setSelectionFromLeft(4,
							(screenWidth / 5) * 2);
				}
			} else if (getActivity() != null) {
				// No dates: the tabs are emptied with the list, and no date request will close the
				// dialog.
				stopProgressDialog();
				adapter = new LeagueRoundAdapter(getActivity(), dataList);
				leagueRoundHZListView.setAdapter(adapter);
			}
		}
	};
	// Dismisses the dialog but keeps the field set, so a later startProgressDialog shows the same
	// instance again.
	private NetWorkCallBack<BaseResult> dataNetworkCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			if (progressDialog != null && progressDialog.isShowing()
					&& getActivity() != null) {
				progressDialog.dismiss();
			}

			cdList = JsonUtils.parseDateTitleList(json);
			// An empty or unparsable result empties the grid, so no old cell indexes the new list.
			if (cdList != null && getActivity() != null) {
				DateGridAdapter girdViewAdapter = new DateGridAdapter(
						getActivity(), cdList);
				gridView.setAdapter(girdViewAdapter);
			}
		}
	};

	// Creates the dialog on first use and reuses it afterwards; stopProgressDialog clears the
	// field so the next call builds a new one. Both steps are skipped once the fragment is
	// detached, since getActivity() is then null.
	private void startProgressDialog() {
		if (progressDialog == null && getActivity() != null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
		}
		if (progressDialog != null && !progressDialog.isShowing() && getActivity() != null) {
			progressDialog.show();
		}
	}

	/**
	 * 停止ProgressDialog显示
	 */
	private void stopProgressDialog() {
		// Clearing the field makes the next start build a fresh dialog instead of showing a
		// cancelled one.
		if (progressDialog != null && getActivity() != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	private CustomProgressDialog progressDialog = null;

	// The null checks turn calls made before the label exists into no-ops. For example, 12 shows
	// "好评（12）"; the three setters below work the same way.
	public void setGoodReviewNum(int num) {
		if (goodReviewTxt != null) {
			goodReviewTxt.setText("好评（" + num + "）");
		}
	}

	public void setCenterReviewNum(int num) {
		if (centerReviewTxt != null) {
			centerReviewTxt.setText("中评（" + num + "）");
		}

	}

	public void setBadReviewNum(int num) {
		if (badReviewTxt != null) {
			badReviewTxt.setText("差评（" + num + "）");
		}
	}

	public void setAllReviewNum(int num) {
		if (allReviewTxt != null) {
			allReviewTxt.setText("全部（" + num + "）");
		}
	}

	// Page-change listener for a four-page review pager; the page index picks which of the four
	// labels is highlighted.
	public class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
			Matrix matrix = new Matrix();
			switch (position) {
			case 0:
				matrix.setTranslate(0, 0);
				break;
			case 1:
				matrix.setTranslate(tabWidth, 0);
				break;
			case 2:
				matrix.setTranslate(2 * tabWidth, 0);
				break;
			}
			float t = tabWidth * arg1;
			matrix.postTranslate(t, 0);
		}

		/**
		 * All four labels are reset to black, then the one at the selected index gets
		 * main_title_button; an index above 3 leaves all four black.
		 */
		@Override
		public void onPageSelected(int position) {
			allReviewTxt.setTextColor(getResources().getColor(R.color.black));
			goodReviewTxt.setTextColor(getResources().getColor(R.color.black));
			centerReviewTxt.setTextColor(getResources().getColor(R.color.black));
			badReviewTxt.setTextColor(getResources().getColor(R.color.black));
			switch (position) {
			case 0:
				allReviewTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));
				break;
			case 1:
				goodReviewTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));
				break;
			case 2:
				centerReviewTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));
				break;
			case 3:
				badReviewTxt.setTextColor(getResources().getColor(
						R.color.main_title_button));
				break;

			default:
				break;
			}
		}
	}

	// Four pages, each a HomeReviewListFragment built from the page index and mine's uid. mine
	// must be non-null whenever a page is created.
	public class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return new HomeReviewListFragment(position, mine.getUid());
		}

		@Override
		public int getCount() {
			return 4;
		}
	}

	// Parses the server Mine, re-splits authority, caches Mine in App under "mine" for later
	// onCreateView calls, sets uid and rebinds the page. The work page then reloads the date tabs
	// with the loading dialog shown; the personal page requests its two sets of figures.
	private NetWorkCallBack<BaseResult> mineCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			mine = JsonUtils.parseMine(json);
			authority = mine.getAuthority().split(",");
			App.put("mine", mine);
			uid = mine.getUid();
			switch (position) {
			case POSITION_WORK:
				headImg.setImageUrl(NetInterface.IMAGE + mine.getIconPath(),
						InitVolley.getInstance().getImageLoader());

				nameTxt.setText(mine.getName());

				rating.setRating((float) mine.getStar());
				scoreTxt.setText(mine.getScore() + "分");

				startProgressDialog();
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().getTimeTitle(uid),
						timeTitleCallBack);

				break;
			case POSITION_REVIEW:
				findView();
				break;
			case POSITION_MINE:
				headImg2.setImageUrl(NetInterface.IMAGE + mine.getIconPath(),
						InitVolley.getInstance().getImageLoader());

				nameTxt2.setText(mine.getName());

				rating2.setRating((float) mine.getStar());
				scoreTxt2.setText(mine.getScore() + "分");

				yueTxt.setText(mine.getPrice() + "");
				hahaTxt.setText(mine.getHaha() + "");
				serviceTxt.setText(mine.getJiedannum() + "");

				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().queryShouru(mine.getUid(), 2),
						shouruCallBack);
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance()
								.queryMinMonth(mine.getUid()),
						mineMonthCallBack);
				break;
			default:
				break;
			}
		}
	};
	// Bound in initView2 and written by shouruCallBack.
	private TextView serviceNumTxt;

	// Lighter refresh: caches the parsed Mine, sets uid and updates only the personal page's
	// avatar and name, leaving authority as it was.
	private NetWorkCallBack<BaseResult> mineCallBack2 = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			mine = JsonUtils.parseMine(json);
			App.put("mine", mine);
			uid = mine.getUid();
			headImg2.setImageUrl(NetInterface.IMAGE + mine.getIconPath(),
					InitVolley.getInstance().getImageLoader());
			nameTxt2.setText(mine.getName());
		}
	};

	// Writes a count with "次" and two amounts with "元" into personal-page views bound by
	// initView2; it is only requested for POSITION_MINE, when those views exist.
	private NetWorkCallBack<BaseResult> shouruCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			Income income = JsonUtils.parseIncome(json);
			serviceNumTxt.setText(income.getServiceNum() + "次");
			getTxt.setText(income.getShouru() + "元");
			giveTxt.setText(income.getZhichu() + "元");

		}
	};

	private NetWorkCallBack<BaseResult> mineMonthCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			Income income = JsonUtils.parseIncome2(json);
			// The cast to int drops any fraction, so 3.7 displays "3次".
			xiaodanTxt.setText((int) income.getZhichu() + "次");
			// The rate is multiplied by 100, formatted to at most two decimals, then parsed back
			// to a double. So 0.1234 shows "12.34%" and 0.5 shows "50.0%". The format always uses
			// '.', the only decimal point that Double.parseDouble reads.
			DecimalFormat decimalFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
			judanTxt.setText(Double.parseDouble(decimalFormat.format(income.getShouru()
					* 100)) + "%");
			// getServiceNum is shown as a bare number with no unit.
			tousuTxt.setText(income.getServiceNum() + "");

		}
	};
	// Only a parsed msg of 1 counts as success. It then reloads the slots for the selected tab's
	// time so the grid shows the saved state; any other result gives no feedback.
	private NetWorkCallBack<BaseResult> updateCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {

			int msg = JsonUtils.parseMsg(json);
			if (msg == 1) {
				Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_LONG).show();
				new NetWorkUtils().getInstance().work(
						new NetInterface().getInstance().getDateContent(uid, time),
						dataNetworkCallBack);
			}

		}
	};

	// workTimeService is assigned only here, once the binding connects. Each timer tick writes its
	// text to timeTxt, which initStudyView binds before binding the service.
	ServiceConnection conn = new ServiceConnection() {
 
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 转换成MsgBinder
			workTimeService = ((WorkTimeService.MsgBinder) service)
					.getService();

			// 使用自定义的OnTimerListener获得timer的值
			workTimeService.setOnTimerListener(new OnTimerListener() {
				public void onTimer(String time) {
					// 更新UI
					timeTxt.setText(time);
				}
			});
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
}
