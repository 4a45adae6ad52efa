/*
 * Shows the coach schedules found for one route and date, and lets the user step the date, sort,
 * filter, expand a row's details and start a purchase. dataList holds every schedule for the
 * current date, and UIList holds the visible subset. The adapter renders UIList, applyFilter
 * rebuilds it from dataList, and each sort reorders both lists so that a later filter keeps the
 * chosen order. A date change sets con_startDate, then loadLayoutByClassName posts SEARCHING to
 * schedulerHandler and sends the query, and refreshDateUI redraws the date bar, the day arrows and
 * the result count.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.ActivityStack;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.app.util.ScheduleComparators;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.app.util.ViewAnimations;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.app.view.xlistview.IXListViewListener;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.ticket.adapter.SearchSchedulerAdapter;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;
import cn.ralledor.phone.coach.ticket.bean.TicksFilter;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.query.TicketQueryRequest;
import cn.ralledor.phone.user.auth.LoginApi;
import cn.ralledor.phone.user.bean.VipUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class SearchSchedulerActivity extends BaseActivity implements
		IXListViewListener {
	XListView xlistView;
	private TextView tvzongjilu;
	private TextView tab_scheduler_time;// 时间排序
	private TextView tab_scheduler_price;// 价格排序
	private TextView tab_scheduler_cansell;// 可售
	private TextView tab_scheduler_station;// 出发站选择栏
	LinearLayout ll_recommend;
	private LinearLayout ll_dataday;
	private TextView tv_recommend_departcity;
	private TextView tv_recommend_reachcity;
	private TextView tv_recommend_price;
	private LinearLayout ll_over;
	private View v_cancel;
	// Every schedule of the current query, first taken from the launching intent's "schedule"
	// extra; applyFilter reads from this list.
	ArrayList<WebScheduleVo> dataList;
	// The rows actually shown. The adapter is built over this same list instance, so it is cleared
	// and refilled in place and never replaced.
	private ArrayList<WebScheduleVo> UIList = new ArrayList<WebScheduleVo>();
	private Button btn_sort;
	private Button btn_filter;
	private Button btn_sale;
	TextView failmessage;
	private TextView tv_dataday;
	private TextView tv_luner_dataday;
	private View nomoreschdule;
	private TextView beforeday;
	private TextView afterday;
	private TextView tv_banci;
	private TextView tv_bus_type;
	private TextView tv_bus_state;
	private TextView tv_licheng;
	TextView tv_station;
	private Dialog dialogChoiceStation;
	private TicketQueryRequest ticketServer;// 网络请求接口
	PrefsStore config;
	private View inflate;
	ListView stationListView;

	private String con_startDate;
	private String con_lunarday;
	private int mYear;
	private int mMonth; // 当前选择的日期
	private int mDay;
	SearchSchedulerAdapter adapter;
	// Holder of the row whose detail is open, or null when none is; showScheduleDetail compares
	// against it to choose between expanding and collapsing.
	ViewHolder mViewHolder;
	private RadioGroup rg_sort;
	RadioButton rb_time_low, rb_time_high, rb_price_low, rb_price_high;
	// Parsed form of con_startDate, set by the date-step handlers and by refreshDateUI, and read
	// by updateBeforeDayState and updateAfterDayState.
	private Date date = null;
	// Filter state shared by the sale button, the time boxes and the station dialog: a sale flag,
	// a four-bit time mask, and a station bit mask in which -2 means no station filter.
	TicksFilter filter = new TicksFilter();

	LoadingDialog myDialog;
	String id = "";

	private SellTimer sellTime_01;
	private VipUser vipUser;
	private String userid;
	private String mysellstarttime;
	private String mysellendtime;
	private String reachStation;
	private String reachCity;
	private String startStation;
	private int cansell;
	private int pricepaixu;
	private int timepaixu;
	/**
	 * 列表排序的方式
	 */
	int sortPostion = 0;
	private final int DISMISSDIALOG = 101;
	// Static, so every instance shares it. Opening the calendar sets it to 1, and the first
	// onNewIntent that reloads sets it to 2, so each calendar visit triggers one reload.
	private static int controlcount = 1;
	private final int SEARCHING = 99;
	private final int UPDATEUI = 100;
	String passedStationShow;

	private View.OnTouchListener sortTouchListener = new TouchListener(this);

	private CompoundButton.OnCheckedChangeListener sortCheckListener = new SortCheckListener(
			this);

	// False until the filter panel has built its station boxes once; while it is false, the time
	// boxes open unchecked instead of restoring the cached mask.
	private boolean first = false;
	String searchString = "班次查询中"; // 菊花旁边的提示语
	boolean hasFinishedR = true; // 是否排序完成
	boolean hasFinishedB = true; // 是否查询完成
	Handler schedulerHandler = new SchedulerMessageHandler(this);

	@Override
	public void initContent() {
		setTitleBar(getString(R.string.coach_search_result), R.drawable.btn_back_normal, 0);
		ticketServer = new TicketQueryRequest();
		myDialog = new LoadingDialog(this, ticketServer);
		btn_sale.setSelected(filter.isOnSale());
		rg_sort.clearCheck();
		bindListeners();
		// 记下本次查询的线路，城市选择页的历史记录里再显示
		ThreadPoolManager.getInstance().submit(new BusLineSaveRunnable());
	}

	@Override
	protected void bindViews() {
		nomoreschdule = View.inflate(getBaseContext(),R.layout.listview_bottom_item, null);
		ll_over = (LinearLayout) findViewById(R.id.ll_over);
		ll_dataday = (LinearLayout) findViewById(R.id.ll_dataday);
		v_cancel = findViewById(R.id.v_cancel);
		failmessage = (TextView) findViewById(R.id.failmessage);
		Intent intent1 = getIntent();
		tvzongjilu = (TextView) findViewById(R.id.tv_zongjilu);
		xlistView = (XListView) findViewById(R.id.xlisview);
		xlistView.setPullLoadEnable(false);
		xlistView.setPullRefreshEnable(true);
		xlistView.setXListViewListener(this);
		tv_dataday = (TextView) findViewById(R.id.tv_dataday);
		tv_luner_dataday = (TextView) findViewById(R.id.tv_luner_dataday);
		con_startDate = intent1.getStringExtra("startDate");
		startStation = intent1.getStringExtra("startStation");
		reachStation = intent1.getStringExtra("reachStation");
		reachCity = intent1.getStringExtra("reachCity");
		dataList = intent1.getParcelableArrayListExtra("schedule");
		// addAll throws on a null list, so the launching intent must carry the "schedule" extra.
		UIList.addAll(dataList);
		adapter = new SearchSchedulerAdapter(this,
				R.layout.scheduleritem_all_layout, UIList, ViewHolder.class, this);
		// The footer is added before setAdapter, the order that older platform ListView versions
		// require for footers.
		xlistView.addFooterView(nomoreschdule);
		xlistView.setAdapter(adapter);
		xlistView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		beforeday = (TextView) findViewById(R.id.beforeday);
		afterday = (TextView) findViewById(R.id.afterday);
		btn_sort = (Button) findViewById(R.id.btn_sort);
		btn_filter = (Button) findViewById(R.id.btn_filter);
		btn_sale = (Button) findViewById(R.id.btn_sale);
		rg_sort = (RadioGroup) findViewById(R.id.rg_sort);
		tab_scheduler_time = (TextView) findViewById(R.id.tab_scheduler_time);
		tab_scheduler_price = (TextView) findViewById(R.id.tab_scheduler_price);
		tab_scheduler_cansell = (TextView) findViewById(R.id.tab_scheduler_cansell);
		tab_scheduler_station = (TextView) findViewById(R.id.tab_scheduler_station);
		rb_time_low = (RadioButton) findViewById(R.id.rb_time_low);
		rb_time_high = (RadioButton) findViewById(R.id.rb_time_high);
		rb_price_low = (RadioButton) findViewById(R.id.rb_price_low);
		rb_price_high = (RadioButton) findViewById(R.id.rb_price_high);
		ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
		tv_recommend_departcity = (TextView) ll_recommend.findViewById(R.id.tv_recommend_departcity);
		tv_recommend_reachcity = (TextView) ll_recommend.findViewById(R.id.tv_recommend_reachcity);
		tv_recommend_price = (TextView) ll_recommend.findViewById(R.id.tv_recommend_price);
		checkTitleTheme();

		btn_sort.setOnTouchListener(sortTouchListener);
		btn_filter.setOnTouchListener(sortTouchListener);

		// refreshDateUI needs con_startDate in yyyy-MM-dd form, as read from the intent above; it
		// also sets list visibility for the initial data.
		refreshDateUI();
	}

	public void checkTitleTheme() {
		// Inflates the one detail view that showScheduleDetail moves from row to row, and keeps
		// its text fields so that each expansion only rewrites their text.
		inflate = View.inflate(getBaseContext(),
				R.layout.listview_scheduler_details, null);
		tv_banci = (TextView) inflate.findViewById(R.id.tv_banci);
		tv_bus_type = (TextView) inflate.findViewById(R.id.tv_bus_type);
		tv_bus_state = (TextView) inflate.findViewById(R.id.tv_bus_state);
		tv_licheng = (TextView) inflate.findViewById(R.id.tv_licheng);
		tv_station = (TextView) inflate.findViewById(R.id.tv_station);
	}

	private void bindListeners() {
		v_cancel.setOnClickListener(this);
		btn_sale.setOnClickListener(this);
		btn_filter.setOnClickListener(this);
		btn_sort.setOnClickListener(this);
		beforeday.setOnClickListener(this);
		afterday.setOnClickListener(this);
		ll_dataday.setOnClickListener(this);
		failmessage.setOnClickListener(this);
		tab_scheduler_time.setOnClickListener(this);
		tab_scheduler_price.setOnClickListener(this);
		tab_scheduler_cansell.setOnClickListener(this);
		tab_scheduler_station.setOnClickListener(this);
		ll_recommend.setOnClickListener(this);
		xlistView.setOnScrollListener(new ListScrollListener(this));
	}

	// Toggles the detail panel of row v at UIList index position. Tapping the open row again
	// collapses it and clears mViewHolder; any other row gets the shared detail view filled with
	// fresh text.
	public void showScheduleDetail(View v, int position) {
		// The shared detail view can have only one parent, so it must leave the previous row
		// before the addView below, which would otherwise throw.
		clearDetailView();
		ViewHolder vh = (ViewHolder) v.getTag();

		if (!vh.equals(mViewHolder)) {
			mViewHolder = vh;
			setArrowExpanded();
			mViewHolder.ll_schedule_detail.addView(inflate);

			WebScheduleVo vo = UIList.get(position);
			String departdate = vo.getDepartdate();
			long stationorgid = vo.getStationorgid();
			String code = vo.getCode();
			/**
			 * 车次没有途经站信息时，先显示占位符并通过网络请求获取，否则直接使用
			 */
			String passedstationshow = vo.getPassedstationshow();
			if (TextUtils.isEmpty(passedstationshow)) {
				setPassedStation("--");
				ticketServer.queryRouteStations(new StringBuilder(String
						.valueOf(stationorgid)).toString(), departdate, code,
						new PassedStationsTask(this, vo));
			} else {
				setPassedStation(passedstationshow);
			}
			// Copies onto vo the address of the matching sell-timer station. With several matches
			// the last one wins, and with none vo keeps its own address.
			for (int j = 0; j < CoachGlobals.sellTimers.size(); j++) {
				if (vo.stationorgid == CoachGlobals.sellTimers.get(j)
						.getStationorgid()) {
					vo.setAddress(CoachGlobals.sellTimers.get(j).getAddress());
				}
			}

			// 班次类型为 3 时显示出发站详细地址
			if ("3".equals(vo.getScheduletype())) {
				// For type 3 this overwrites the passed-station text just written into tv_station;
				// other types keep the passed stations.
				tv_station.setText("出发站详细地址："
						+ vo.getAddress());
			}
			tv_banci.setText(String.format(getString(R.string.coach_scheduler_banci),
					vo.getCode()));
			String seattype = vo.getSeattype();
			// A seat type that is empty or "0" shows as "--", and so does a run distance that is
			// empty or the literal text "null".
			if (TextUtils.isEmpty(seattype) || "0".equals(seattype)) {
				seattype = "--";
			}
			tv_bus_type.setText(String.format(
					getString(R.string.coach_scheduler_bus_type), vo.getBustype(),
					seattype));
			String rundistance = vo.getRundistance();
			if (TextUtils.isEmpty(rundistance) || "null".equals(rundistance)) {
				rundistance = "--";
			}
			tv_licheng.setText(String.format(
					getString(R.string.coach_scheduler_bus_licheng), rundistance));

			// Each sell code from 0 to 5 writes its own status text and returns. A code outside
			// that set leaves tv_bus_state showing the text of the schedule shown before.
			if ("2".equals(vo.getIscansell())) {
				showSellStatus(getString(R.string.coach_ticket_2));
				return;
			}
			if ("1".equals(vo.getIscansell())) {
				showSellStatus(getString(R.string.coach_ticket_1));
				return;
			}
			if ("0".equals(vo.getIscansell())) {
				showSellStatus(getString(R.string.coach_ticket_0));
				return;
			}
			if ("3".equals(vo.getIscansell())) {
				showSellStatus(getString(R.string.coach_ticket_3));
				return;
			}
			if ("4".equals(vo.getIscansell())) {
				// After this loop sellTime_01 holds the sellTimers entry of this schedule's
				// station, or null when there is none.
				sellTime_01 = null;
				for (SellTimer sellTimer : CoachGlobals.sellTimers) {
					if (vo.stationorgid == sellTimer.getStationorgid()) {
						sellTime_01 = sellTimer;
					}
				}

				mysellstarttime = sellTime_01 == null ? null : sellTime_01.getSellstarttime();
				mysellendtime = sellTime_01 == null ? null : sellTime_01.getSellendtime();
				// If either bound is missing, both fall back to the fixed window 5:30 to 17:30, so
				// a station with only a start time still shows the default pair.
				if (TextUtils.isEmpty(mysellstarttime)
						|| TextUtils.isEmpty(mysellendtime)) {
					mysellstarttime = "5:30";
					mysellendtime = "17:30";
				}
				showSellStatus("该班次可售时间范围:\n" + mysellstarttime + "--"
						+ mysellendtime);
				return;
			}
			if ("5".equals(vo.getIscansell())) {
				showSellStatus(getString(R.string.coach_ticket_5));
				return;
			}
			return;
		} else {
			// The same row was tapped again; clearDetailView has already collapsed it, so
			// forgetting the holder completes the toggle.
			mViewHolder = null;
		}
	}

	/**
	 * 收缩详情列表
	 */
	final void clearDetailView() {
		// Acts only when a row is open: it restores that row's down arrow and detaches the shared
		// detail view, leaving mViewHolder for the caller to reset.
		if (mViewHolder != null) {
			setArrowCollapsed();
			mViewHolder.ll_schedule_detail.removeAllViews();
		}
	}

	/**
	 * 按钮事件总入口
	 */
	@Override
	public void setListenerAction(View v) {
		clearDetailView();
		// Any button action collapses the open detail and forgets the holder. After that, a row tap
		// always re-expands its row instead of toggling it.
		mViewHolder = null;
		switch (v.getId()) {
		case R.id.rl_item:
			// The row's position is read from the tag of its buy button, the same tag the btnBuy
			// case uses.
			showScheduleDetail(v, (Integer) v.findViewById(R.id.btnBuy).getTag());
			break;
		case R.id.btnBuy:
			// userid is filled from the stored VipUser only when CoachGlobals.isRefreshing is set.
			// Otherwise an empty userid is sent and vipUser keeps whatever it held before.
			config = MyApplication.initUserStore();
			if (CoachGlobals.isRefreshing) {
				vipUser = config.a(VipUser.class);
				userid = vipUser.getUserid();
			} else {
				userid = "";
			}
			int pos = (Integer) v.getTag(); // 该下标对应的是UIList。
			// showScheduleDetail reads the ViewHolder from its view's tag, so this fourth ancestor
			// of the button has to be the row view that carries that tag.
			View parent = (View) v.getParent().getParent().getParent().getParent();
			WebScheduleVo tempVo = UIList.get(pos);
			CoachGlobals.remark = tempVo.getScheduletype();// 车次类型
			String tempTicketState = tempVo.getIscansell();
			// Only sell code "1" starts a purchase; every other code opens the row's details
			// instead.
			if ("1".equals(tempTicketState)) {
				com.b.a.b.a(this, "btn_buy_ticket");
				queryVipInfo("016|018|038");
				buyTicket(userid, tempVo, vipUser); // 点击购买按钮成功,进入购买,否则进入车次详情
			} else {
				com.b.a.b.a(this, "btn_bus_vehicledetial");
				showScheduleDetail(parent, pos);
			}
			break;
		// 日期选择
		case R.id.beforeday:
			// The parsed date is midnight of the shown day, so for today it is already before now
			// and stepping back is refused with a toast. Any later day moves back one day and
			// triggers a new query.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date nowTime = new Date();
			try {
				date = sdf.parse(con_startDate);
				if (date.before(nowTime)) {
					String periodTimeStr = sdf.format(nowTime);
					MyApplication.showToast("查询日期不可小于最小可售日期:"
							+ periodTimeStr);

					break;
				}
				date = addDays(date, -1);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			con_startDate = sdf.format(date);
			loadLayoutByClassName();
			refreshDateUI();
			break;
		case R.id.afterday:
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			// The limit is now plus maxPassengerCount minus 1 days. With a count of 10, a next day
			// whose midnight is 9 days from today is still earlier than the limit and is allowed,
			// while day 10 is refused with a toast.
			int afterindex = CoachGlobals.maxPassengerCount;
			try {
				date = sdf2.parse(con_startDate);
				Date nowTime1 = Calendar.getInstance().getTime();
				date = addDays(date, 1);
				Date periodTime = addDays(nowTime1, afterindex - 1);
				if (date.getTime() >= periodTime.getTime()) {
					String periodTimeStr = sdf2.format(periodTime);
					MyApplication.showToast("查询日期不可大于最大可售日期:"
							+ periodTimeStr);
					break;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			con_startDate = sdf1.format(date);
			loadLayoutByClassName();
			refreshDateUI();
			break;
		case R.id.failmessage:
			loadLayoutByClassName();
			break;
		// 选择日期
		case R.id.ll_dataday:
			// Arms onNewIntent to reload once for the date the calendar sends back.
			controlcount = 1;
			Intent intent = new Intent(this, CanlendarActivity2.class);
			intent.putExtra("cantitle", "请选择日期");
			intent.putExtra("canfoot", "取消选择");
			intent.putExtra("mycanlendar", "SearchSchedulerActivity");
			startActivity(intent);
			overridePendingTransition(R.anim.hold, R.anim.push_up_in);
			hideFilterPanel();

			break;

		case R.id.tab_scheduler_time:
			// The time tab cycles 0, 1, 2, 1 and so on. State 1 sorts latest first (index 2) and
			// state 2 earliest first (index 1). The price tab is reset, so only one tab names a
			// direction.
			if (timepaixu == 0) {
				timepaixu = 1;
			} else if (timepaixu == 1) {
				timepaixu = 2;
			} else if (timepaixu == 2) {
				timepaixu = 1;
			} else {
				timepaixu = 0;
			}
			if (UIList != null && UIList.size() > 0) {
				if (timepaixu == 1) {
					sortByIndex(2);
				} else {
					sortByIndex(1);
				}
			}
			pricepaixu = 0;
			updateTabTexts(timepaixu, pricepaixu, cansell);
			break;
		case R.id.tab_scheduler_price:
			// The same cycle for price: state 1 sorts highest first (index 4) and state 2 lowest
			// first (index 3). The time tab is reset.
			if (pricepaixu == 0) {
				pricepaixu = 1;
			} else if (pricepaixu == 1) {
				pricepaixu = 2;
			} else if (pricepaixu == 2) {
				pricepaixu = 1;
			} else {
				pricepaixu = 0;
			}
			if (UIList != null && UIList.size() > 0) {
				if (pricepaixu == 1) {
					sortByIndex(4);
				} else {
					sortByIndex(3);
				}
			}

			timepaixu = 0;
			updateTabTexts(timepaixu, pricepaixu, cansell);
			break;
		case R.id.tab_scheduler_cansell:
			// cansell only drives the tab label. The sale filter flag itself is flipped and
			// applied only when dataList has entries.
			if (cansell == 0) {
				cansell = 1;
			} else if (cansell == 1) {
				cansell = 0;
			} else {
				cansell = 0;
			}
			if (dataList != null && dataList.size() > 0) {
				boolean canSale = !filter.isOnSale();
				filter.setOnSale(canSale);
				applyFilter();
				refreshDateUI();
			}
			updateTabTexts(timepaixu, pricepaixu, cansell);
			break;
		case R.id.tab_scheduler_station:
			// The station dialog is built from CoachGlobals.sellTimers, so it opens only when that
			// list has entries.
			if (CoachGlobals.sellTimers.size() > 0) {
				showStationDialog();
			}

			break;
		// 排序
		case R.id.btn_sort:
			// Sorting needs visible rows in UIList, while filtering and the sale toggle need
			// dataList, since they rebuild UIList from it.
			if (UIList != null && UIList.size() > 0) {
				btn_filter.setSelected(false);
				btn_sort.setSelected(true);
				/* 滑动动画 */
				showFilterOrSortPanel(false);
			} else {
				MyApplication.showToast("没有可排序的数据");
			}
			break;
		// 过滤
		case R.id.btn_filter:
			if (dataList != null && dataList.size() > 0) {
				btn_filter.setSelected(false);
				btn_sort.setSelected(true);
				
				showFilterOrSortPanel(true);
			} else {
				MyApplication.showToast("没有可筛选的数据");
			}
			break;
		// 只显示可售
		case R.id.btn_sale:
			if (dataList != null && dataList.size() > 0) {
				boolean canSale = !filter.isOnSale();
				filter.setOnSale(canSale);
				btn_sale.setSelected(canSale);
				applyFilter();
				refreshDateUI();
			} else {
				MyApplication.showToast("没有可筛选的数据");
			}
			break;
		case R.id.v_cancel:
			hideFilterPanel();
			break;
		case R.id.tv_remark_cancel:
			if (dialogChoiceStation.isShowing()) {
				dialogChoiceStation.dismiss();
			}
			break;
		case R.id.tv_remark_confirm:
			if (dialogChoiceStation.isShowing()) {
				// Confirming requires at least one checked station. The mask is saved, UIList is
				// rebuilt, and the date bar and count are redrawn before the dialog closes.
				int count = stationListView.getCheckedItemCount();
				if (count != 0) {
					AppLog.debug(
							"SearchScheduler",
							"count:" + count
									+ stationListView.getCheckedItemPositions().toString());

					saveStationFilter();
					/* 过滤筛选 */
					applyFilter();
					refreshDateUI();
					dialogChoiceStation.dismiss();
				} else {
					MyApplication.showToast("最少选择一个出发站");
				}
			}
			break;
		}
	}

	// Asks the server to check schedule model under the current city's url and IP with the given
	// user id; OrderCheckTask gets both the user and the schedule.
	public void buyTicket(String userId, WebScheduleVo model, VipUser user) {
		ticketServer.checkSchedule(userId, CoachGlobals.cityMessage.getUrl(),
				CoachGlobals.cityMessage.getIP(), model.getId(),
				new OrderCheckTask(this, user, model));
	}

	

	/**
	 * 查询途经站
	 * @param stationorgId
	 * @param departdate
	 * @param code
	 * @param vo
	 */
	public void loadPassedStation(String stationorgId, String departdate, String code,
			WebScheduleVo vo) {
		ticketServer.prepareOrderData(stationorgId, departdate, code,
				vo.getId(), new SearchOrderCallback(this, vo));
	}

	public void setPassedStation(String str) {
		// Every passed-station text, including the "--" placeholder, goes through here with the
		// same prefix.
		tv_station.setText("途经站：" + str);

	}

	/**
	 * 根据查询条件加载班次列表
	 */
	public void loadLayoutByClassName() {
		hasFinishedB = false; // 添加正在搜索标示
		// The query uses the current con_startDate and reachStation with the selected city's code,
		// url and IP, so callers must set con_startDate first.
		schedulerHandler.sendEmptyMessage(SEARCHING);
		ticketServer.querySchedules(con_startDate, CoachGlobals.cityMessage.getCitycode(),
				CoachGlobals.cityMessage.getUrl(), CoachGlobals.cityMessage.getIP(),reachStation,
				new ScheduleQueryCallback(this));
	}

	public static Date addDays(Date date, int days) {
		// Calendar normalizes the result, so adding 1 to a month's last day rolls into the next
		// month, and negative days step back across month ends.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	/**
	 * 日期选择的UI更新
	 */
	final void refreshDateUI() {
		updateListVisibility();
		/* 日期 */
		String[] fs = con_startDate.trim().split("-");
		// con_startDate must split into three numeric parts on '-', or valueOf or the index
		// throws. The month is 1-based here and is made 0-based for Calendar.
		mYear = Integer.valueOf(fs[0]);
		mMonth = Integer.valueOf(fs[1]);
		mDay = Integer.valueOf(fs[2]);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, mYear);
		c.set(Calendar.MONTH, mMonth - 1);
		c.set(Calendar.DATE, mDay);
		// The weekday label computed here is replaced by the today or tomorrow label when the date
		// matches.
		con_lunarday = AccountValidator.getWeekdayName(c.get(Calendar.DAY_OF_WEEK));

		CoachGlobals.departCityName = con_startDate;

		tv_dataday.setText(con_startDate);

		tv_luner_dataday.setText(con_lunarday);
		// 设置是否可点击和颜色改变（超过最大天数后不能点击下一天，和小于当前天不能点击上一天）
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(con_startDate);
			// 先恢复为可点击和正常颜色
			beforeday.setEnabled(true);
			beforeday.setTextColor(getResources().getColor(R.color.blue_color));
			afterday.setEnabled(true);
			afterday.setTextColor(getResources().getColor(R.color.blue_color));
			// Both checks read the date parsed just above, and each can only disable its button.
			updateBeforeDayState();
			updateAfterDayState();

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (DateFormats.isToday(con_startDate)) {
			tv_luner_dataday.setText("今天");
		}
		if (DateFormats.isTomorrow(con_startDate)) {
			tv_luner_dataday.setText("明天");
		}
		/* 搜索结果统计 */
		if (dataList != null && dataList.size() > 0) {
			// The count shows UIList.size(), the filtered number, not the size of dataList.
			tvzongjilu.setText(Html.fromHtml(String.format("<html><body>从%1$s到%2$s搜索结果为<font color=\"#1D6FD6\">%3$d</font>条</body></html>",
							startStation, reachStation,
							UIList.size())));

		} else {
			tvzongjilu.setText(Html.fromHtml(String.format("<html><body>从%1$s到%2$s搜索结果为<font color=\"#1D6FD6\">%3$d</font>条</body></html>",
							startStation, reachStation,
							UIList.size())));
		}

		// When a selected depart city name is set and ticketCount is 1, that name replaces the
		// result count text.
		if (!StringUtils.isNullOrEmpty(CoachGlobals.selectedDepartCityName)) {
			if (CoachGlobals.ticketCount == 1) {
				tvzongjilu.setText(CoachGlobals.selectedDepartCityName);
			}

		}
		// Leaves mMonth zero-based, the form Calendar uses.
		mMonth = mMonth - 1;
	}

	/**
	 * 是否到了最大售票天
	 */
	private void updateAfterDayState() {
		// With maxPassengerCount 10, the bound is 8 days from now at the current time. The button
		// is therefore disabled from day 9 on, which is the last day the afterday handler lets the
		// user reach.
		Date nowtime = SearchSchedulerActivity
				.addDays(new Date(), CoachGlobals.maxPassengerCount - 2);
		if (date.after(nowtime)) {
			afterday.setEnabled(false);
			afterday.setTextColor(getResources().getColor(R.color.common_text_hint));
		}
	}

	/**
	 * 是否到了当前售票天
	 */
	private void updateBeforeDayState() {
		// Midnight of today is already before now, so the back button is disabled on today and on
		// any earlier date.
		Date nowtime = new Date();
		if (date.before(nowtime)) {
			beforeday.setEnabled(false);
			beforeday.setTextColor(getResources().getColor(R.color.common_text_hint));
		}
	}

	/**
	 * 列表与提示是否可见的控制
	 */
	private void updateListVisibility() {
		// With no rows, the list is hidden and failmessage shows; tapping it runs the query again.
		if (UIList == null || UIList.size() == 0) {
			xlistView.setVisibility(View.GONE);
			failmessage.setVisibility(View.VISIBLE);
		} else {
			xlistView.setVisibility(View.VISIBLE);
			failmessage.setVisibility(View.GONE);
		}
	}

	/**
	 * 查看日期的回调，刷新列表视图
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Each extra replaces its field only when it is present and non-empty. The reload happens
		// only while controlcount is 1, so later deliveries just update the fields.
		String datay = intent.getStringExtra("dataday");
		String luner = intent.getStringExtra("lunarday");
		if (!TextUtils.isEmpty(datay)) {
			this.con_startDate = datay;
		}
		if (!TextUtils.isEmpty(luner)) {
			this.con_lunarday = luner;
		}

		if (controlcount == 1) {
			loadLayoutByClassName();
			refreshDateUI();
			controlcount = 2;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// Key code 4 is the back key. It closes the overlay panel when that panel is showing and
		// otherwise finishes, and it is always reported as consumed.
		if (keyCode == 4) {
			if (ll_over.getVisibility() == View.GONE) {
				finish();
			} else {
				hideFilterPanel();
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	// Maps the sort panel's radio ids to the same four orders as sortByIndex and sorts both lists
	// so applyFilter keeps the order, but it does not update sortPostion.
	void sortByMenuId(int menuId) {
		switch (menuId) {
		case R.id.rb_price_low:
			Collections.sort(UIList, ScheduleComparators.PRICE_ASC);
			Collections.sort(dataList, ScheduleComparators.PRICE_ASC);

			break;
		case R.id.rb_price_high:
			Collections.sort(UIList, ScheduleComparators.PRICE_DESC);
			Collections.sort(dataList, ScheduleComparators.PRICE_DESC);

			break;
		case R.id.rb_time_low:
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.DEPART_DATE_ASC);
			Collections.sort(dataList, ScheduleComparators.DEPART_DATE_ASC);

			break;
		case R.id.rb_time_high:
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.DEPART_DATE_DESC);
			Collections.sort(dataList, ScheduleComparators.DEPART_DATE_DESC);

			break;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 执行过滤依据
	 */
	final void applyFilter() {
		// UIList is rebuilt from dataList in dataList's order. A schedule is kept only when it
		// passes the sale, time and station tests in turn.
		UIList.clear();

		byte timeZone = filter.getTime();
		if (timeZone == 0) {// 无筛选条件,即全部显示
			timeZone = (byte) 15;
		}

		int station = filter.getStation();
		if (station == -2) {// 不按出发站过滤
			station = -1;
		}
		for (WebScheduleVo webScheduleVo : dataList) {

			if (filter.isOnSale() && !"1".equals(webScheduleVo.getIscansell())) {
				continue;
			}
			String str = webScheduleVo.getDeparttime();
			String[] timeStr = str.split(":");
			// departtime must begin with an integer hour followed by ':', or the parse throws.
			int hour = Integer.valueOf(timeStr[0]);
			// Hours 0 to 5, 6 to 11, 12 to 17 and 18 to 23 map to bits 1, 2, 4 and 8, the same
			// bits as the morning, noon, afternoon and night boxes. For example, a 14:30 departure
			// gives 14/6 = 2, which is bit 4.
			int zone = (int) (Math.pow(2.0d, hour / 6));
			if ((zone & timeZone) == 0) {
				continue;
			}

			int index = CoachGlobals.sellTimers.indexOf(webScheduleVo);
			// A schedule found at index i gets bit 2^i. With mask 5 (stations 0 and 2), index 2
			// gives 4 and is kept, while index 1 gives 2 and is dropped. Index -1 gets 0xff, which
			// passes any mask with one of the low eight bits set.
			int pos = (index == -1 ? 0xff : (int) (Math.pow(2.0d, index)));
			if ((pos & station) != 0) {
				UIList.add(webScheduleVo);
			}
		}
		// Rows shift after a rebuild, so any open detail is closed and the holder forgotten.
		clearDetailView();
		mViewHolder = null;
	}

	/**
	 * 隐去遮罩层
	 */
	final void hideFilterPanel() {
		// Used by the cancel strip, the back key and the calendar button; it also clears the
		// selected state of both buttons.
		ll_over.setVisibility(View.GONE);
		btn_filter.setSelected(false);
		btn_sort.setSelected(false);
	}

	/**
	 * 加载并显示列表排序或过滤的UI
	 * 
	 * @param isFilter
	 */
	private void showFilterOrSortPanel(boolean isFilter) {
		ll_over.setVisibility(View.VISIBLE);
		// slideView is given half of getWallpaperDesiredMinimumHeight() as its start value and 0
		// as its end.
		ViewAnimations.slideView(ll_over, getWallpaperDesiredMinimumHeight() / 2, 0.0F);
		LinearLayout ll_scr = (LinearLayout) findViewById(R.id.ll_scr);
		ll_scr.setOnClickListener(null);
		rg_sort.setOnClickListener(null);
		/* 加载显示 */
		if (isFilter) {
			// Only one of the two panels is visible at a time. The filter side rebuilds its boxes
			// on each opening, while the sort side only attaches listeners.
			rg_sort.setVisibility(View.GONE);
			ll_scr.setVisibility(View.VISIBLE);
			/* 加载筛选控件 */
			bindFilterStationBoxes();
		} else {
			rg_sort.setVisibility(View.VISIBLE);
			ll_scr.setVisibility(View.GONE);
			/* 加载排序的监听 */
			bindSortRadioListeners();
		}
	}

	/**
	 * 排序弹窗中加载筛选控件的监听
	 */
	private void bindSortRadioListeners() {
		// All four radio buttons share sortCheckListener, and sortByMenuId handles exactly these
		// four ids.
		rb_time_low.setOnCheckedChangeListener(sortCheckListener);
		rb_time_high.setOnCheckedChangeListener(sortCheckListener);
		rb_price_low.setOnCheckedChangeListener(sortCheckListener);
		rb_price_high.setOnCheckedChangeListener(sortCheckListener);
	}

	/**
	 * 筛选弹窗中加载筛选控件
	 */
	@SuppressLint("ResourceAsColor")
	private void bindFilterStationBoxes() {

		// 时段筛选
		CheckBox cbMorning = (CheckBox) findViewById(R.id.cb_morning);
		CheckBox cbNoon = (CheckBox) findViewById(R.id.cb_noon);
		CheckBox cbAfternoon = (CheckBox) findViewById(R.id.cb_afternoon);
		CheckBox cbNight = (CheckBox) findViewById(R.id.cb_night);
		/* 加载缓存的时段条件 */
		byte timeZone = filter.getTime();

		/* 重新选择过条件后，这里恢复上次的点击状态。进入此界面为不勾选 */
		if (!first) {
			cbMorning.setChecked(false);
			cbNoon.setChecked(false);
			cbAfternoon.setChecked(false);
			cbNight.setChecked(false);

		} else {
			// Bits 1, 2, 4 and 8 of the time mask match the hour zones in applyFilter.
			cbMorning.setChecked((timeZone & 1) > 0);
			cbNoon.setChecked((timeZone & 2) > 0);
			cbAfternoon.setChecked((timeZone & 4) > 0);
			cbNight.setChecked((timeZone & 8) > 0);
		}

		/* 加载站点条件 */
		LinearLayout ll_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);
		int cnt = CoachGlobals.sellTimers.size();
		int mPading = cbNoon.getPaddingTop();
		// Station boxes are removed and recreated on every opening, one per sellTimers entry in
		// list order, so box i stands for bit 2^i.
		ll_checkbox.removeAllViews();

		/* 加载缓存的站点筛选条件 */
		int station = filter.getStation();
		for (int i = 0; i < cnt; i++) {
			SellTimer sellTimer = CoachGlobals.sellTimers.get(i);
			CheckBox stationBox = new CheckBox(this);
			stationBox.setTextColor(R.color.yellow_red_color);
			stationBox.setText(sellTimer.getBusshortname());
			stationBox.setButtonDrawable(R.drawable.checkbox_bg);
			stationBox.setPadding(50, mPading, 0, 0);
			stationBox.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// first turns true here during the first opening, so the time boxes restore the cached
			// mask from the next opening on. It never turns true while sellTimers is empty.
			if (first) {
				stationBox.setChecked(((int) Math.pow(2.0d, i) & station) > 0);
			} else {
				stationBox.setChecked(first);
				first = true;
			}

			ll_checkbox.addView(stationBox);

		}

		TextView tv_reset = (TextView) findViewById(R.id.tv_reset);
		TextView tv_search = (TextView) findViewById(R.id.tv_search);

		tv_search.setOnClickListener(new SearchClickListener(this));
		tv_reset.setOnClickListener(new FilterClickListener(this,ll_checkbox,cbMorning,cbNoon,cbAfternoon,cbNight));
	}

	/**
	 * 车次展开时设置箭头图片
	 */
	public void setArrowExpanded() {
		// Both arrow setters act on mViewHolder, so they may run only while it is non-null.
		mViewHolder.tv_schdule_arrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
				R.drawable.up_arrow);
	}

	/**
	 * 车次收起时设置箭头图片
	 */
	public void setArrowCollapsed() {
		mViewHolder.tv_schdule_arrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
				R.drawable.down_arrow);
	}

	/**
	 * 显示销售状态
	 * @param str 状态名称
	 */
	public void showSellStatus(String str) {
		tv_bus_state.setText(String.format(
			getString(R.string.coach_scheduler_ticket_selstatus), str));
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		CoachGlobals.isNetworkAvailable = true;
	}

	// Static and needs no activity state: it fetches the parameters named by the code string sb
	// through LoginApi and hands the reply to ConfigLoadTask.
	public static void queryVipInfo(String sb) {
		LoginApi acountservice = new LoginApi();
		acountservice.fetchParameters(sb, new ConfigLoadTask());
	}

	/**
	 * 列表向下拉取
	 */
	@Override
	public void onRefresh() {
		// Pull-down runs the same date query again; load-more is disabled in bindViews, so
		// onLoadMore has nothing to do.
		loadLayoutByClassName();
	}

	/**
	 * 列表加载更多
	 */
	@Override
	public void onLoadMore() {
	}

	/**
	 * 停止加载停止刷新，设置时间
	 */
	final void stopRefreshing() {
		// Ends both pull states and stamps the header with the current time in yyyy-MM-dd HH:mm
		// form.
		xlistView.stopRefresh();
		xlistView.stopLoadMore();
		String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());
		xlistView.setRefreshTime(currentTime);
	}

	private void updateTabTexts(int timepaixu2, int pricepaixu2, int cansell2) {

		// Labels follow the state values: 1 and 2 name a direction, and any other value shows the
		// plain tab name. cansell 1 names bookable schedules only.
		if (timepaixu2 == 1) {
			tab_scheduler_time.setText("时间从晚到早");
		} else if (timepaixu2 == 2) {
			tab_scheduler_time.setText("时间从早到晚");
		} else {
			tab_scheduler_time.setText("时间");
		}
		if (pricepaixu2 == 1) {
			tab_scheduler_price.setText("价格从高到低");
		} else if (pricepaixu2 == 2) {
			tab_scheduler_price.setText("价格从低到高");
		} else {
			tab_scheduler_price.setText("价格");
		}

		if (cansell2 == 1) {
			tab_scheduler_cansell.setText("可购班次");
		} else {
			tab_scheduler_cansell.setText("全部班次");
		}
	}

	void sortByIndex(int i) {
		// sortPostion records the last order chosen, 1 to 4. An unknown index is still recorded
		// and only triggers a redraw.
		sortPostion = i;
		switch (i) {
		case 1:// 时间从早到晚
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.DEPART_DATE_ASC);
			Collections.sort(dataList, ScheduleComparators.DEPART_DATE_ASC);

			break;
		case 2:// 时间从晚到早
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.DEPART_DATE_DESC);
			Collections.sort(dataList, ScheduleComparators.DEPART_DATE_DESC);

			break;
		case 3:// 价格从低到高
			Collections.sort(UIList, ScheduleComparators.PRICE_ASC);
			Collections.sort(dataList, ScheduleComparators.PRICE_ASC);

			break;
		case 4:// 价格从高到低
			Collections.sort(UIList, ScheduleComparators.PRICE_DESC);
			Collections.sort(dataList, ScheduleComparators.PRICE_DESC);

			break;

		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载站点筛选列表的弹窗
	 *
	 */
	void showStationDialog() {

		// A new dialog is built on each call and stored in dialogChoiceStation, which the cancel
		// and confirm cases read. It sits full width at the bottom of the screen.
		dialogChoiceStation = new Dialog(this, R.style.remind_alert_dialog_style);
		Window window = dialogChoiceStation.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
		View view = getLayoutInflater().inflate(R.layout.view_remark_dialog, null);

		stationListView = (ListView) view.findViewById(R.id.station_list);
		int cnt = CoachGlobals.sellTimers.size();
		String[] strs = new String[cnt];
		// Row i lists sellTimers entry i, the same index that gives bit 2^i in the station mask.
		for (int i = 0; i < cnt; i++) {
			SellTimer sl = CoachGlobals.sellTimers.get(i);
			strs[i] = sl.getBusshortname();

		}

		// 绑定数据
		stationListView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.station_list_item, strs));

		for (int i = 0; i < strs.length; i++) {

			// The dialog starts with each station checked according to its bit in the cached mask.
			// The no-filter mask -2 shows every row as checked.
			boolean isChecked = filter.getStation() == -2 || ((int) Math.pow(2, i) & filter.getStation()) > 0;
			stationListView.setItemChecked(i, isChecked);
		}

		TextView tv_remark_cancel = (TextView) view
				.findViewById(R.id.tv_remark_cancel);
		TextView tv_remark_confirm = (TextView) view
				.findViewById(R.id.tv_remark_confirm);

		tv_remark_cancel.setOnClickListener(this);
		tv_remark_confirm.setOnClickListener(this);

		dialogChoiceStation.setContentView(view);

		// 如果弹出框未弹出显示，就显示弹窗
		if (dialogChoiceStation != null && !dialogChoiceStation.isShowing()) {
			dialogChoiceStation.show();
		}
	}

	/**
	 * 缓存用于筛选的“出发站”条件
	 */
	public void saveStationFilter() {
		// Rebuilds the mask from scratch: with three stations and rows 0 and 2 checked, it ends as
		// 1 | 4 = 5. Confirming with every row checked stores an explicit mask such as 7, not the
		// -2 no-filter value.
		int cnt = CoachGlobals.sellTimers.size();
		filter.setStation(0);

		for (int i = 0; i < cnt; i++) {
			boolean isChecked = stationListView.isItemChecked(i);
			int pos = (int) Math.pow(2, i);// 左移i位

			if (isChecked) {
				// 通过按位“|”运算后，使站点对应的位置是1
				filter.setStation((filter.getStation() | pos));

			} else {
				// 通过按位“&”运算后，使站点对应的位置是0
				pos = ~pos;
				filter.setStation((filter.getStation() & (pos)));
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ticketServer.cancel(false);
		// Pending handler messages are dropped, so none is handled for the destroyed activity.
		schedulerHandler.removeCallbacksAndMessages(null);
		ActivityStack.removeActivity(this);
	}

	// Row view references whose class is handed to the adapter. showScheduleDetail reads an
	// instance from a row's tag and uses its ll_schedule_detail and tv_schdule_arrow.
	public static class ViewHolder {
		@com.ta.a.b
		public TextView btnBuy;
		public TextView txtStartStation;
		public TextView txtReachStation;
		public TextView txtPrice;
		public TextView txtDiscountPrice;
		public LinearLayout ll_schedule_detail;
		public TextView tv_schdule_arrow;
		public TextView tv_schdule_seat;
		public View view_me;
		@com.ta.a.b
		public RelativeLayout rl_item;
		public TextView tv_banci_jiaban;
		public TextView tv_banci_liushuixian;
		public TextView tv_banci_shikebiao;
		public LinearLayout ll_banci_shoudan;
		public TextView tv_banci_shoudan;
		public TextView tv_banci_tip;
		public TextView tv_banci_departtime;
		public TextView mtvresidualseatnum;
		public TextView tvresidualseatnum;
	}
}
