/*
 * Runs the home tab of the coach-ticket app: it shows today's date, a banner, a recommendation
 * list and an optional daily dialog, locates the user, and starts schedule searches. initContent
 * creates the request helpers and fires the asynchronous loads, and each loads hands its result to
 * a callback object built with this activity. Location fixes reach getCurrentCity and go to
 * mHandler as MSG_LOCATION messages. Cities, station and the depart city are shared through static
 * fields of CoachGlobals, which the pickers and swapCities write and checkTitleTheme reads back on
 * every resume. The city and date pickers are launched from the parent activity, so their results
 * come back through handleActivityResult.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.BitmapLoader;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.app.util.LayoutAnimations;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TextLoader;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.bean.HomeControlShowResult;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.city.CityServer;
import cn.ralledor.phone.bean.CityBusiness;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.coach.api.DescriptionApi;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.query.TicketQueryApi;
import cn.ralledor.phone.coach.ticket.query.TicketQueryRequest;
import cn.ralledor.phone.coach.ticket.ui.CityIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;

import com.analytics.agent.AnalyticsAgent;
import com.ta.a.b;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class HomePageHomeActivity extends BaseActivity {

	@b private Button btn_bus_search ;
	
	@b private LinearLayout homepage_linear; 
	private ListViewInScrollView home_tuijian_list;
	
	private DescriptionApi phoneParamServer;
	List<ImageView> imageViews;
	 
	private ScrollView homepage_scroll_bellow;
	@b private RelativeLayout rl_cityswitch;
	@b TextView tv_city_start;
	@b private TextView tv_city_end;
	private TextView txtStartDate;
	private TextView tv_lunar_calendar;
 
	PageScrollView home_pagescroll; 
	BitmapLoader asyncImageLoader;
	/**首页通知*/
	@b LinearLayout ll_home_notice;

	@b private LinearLayout ll_search_data;
	/**通知文章列表**/ 
	ArrayList<NoticeBean> noticeBeansList;
	/**首页推荐列表*/
	List<HomeControlShowResult> tuijians;
	/**
	 * Rebuilt in place by loadLayoutByClassName (cleared, then refilled), so it is never null and
	 * anyone holding this reference sees the current filtered list.
	 */
	List<HomeControlShowResult> recommendList = new ArrayList<HomeControlShowResult>();
	
	/** 定位标题 */
	@b TextView title_left;
	@b private TextView title_right;
	/** 当前城市 */
	String currentCity ="定位中";
	
	/**
	 * The what code that getCurrentCity puts on messages sent to mHandler.
	 */
	private static final int MSG_LOCATION = 0x65;
	LocationClient locationClient;
	String locationCity = "北京";
	private CityServer cityServer;
	/**
	 * Index into noticeBeansList read when ll_home_notice is clicked; it must be a valid index of
	 * that list at that moment.
	 */
	int home_notice_position;
	
	/**
	 * Static, so it outlives this activity; onResume passes it to CoachGlobals.departCity.tongbu
	 * whenever it is non-null.
	 */
	public static DepartCity departCity;
	/**
	 * True from onResume until the next onPause.
	 */
	boolean isfocus = true;
	
	TextSwitcher ts_home_notice;
	
	/**
	 * Given to cityServer in initContent; its pending messages are dropped in onDestroy.
	 */
	Handler homeHandler = new NoticeHandler(this);


	@b private LinearLayout ll_module_coach;
	@b private LinearLayout ll_module_specialline;
	@b private LinearLayout ll_module_citycar;
	private LinearLayout home_tuijian_linear;
 
 

	/** 城市列表查询**/
	TicketQueryApi cityIndexServer;
	/** 查询行程**/
	TicketQueryRequest ticketServer;
	ArrayList<WebScheduleVo> arrayList;
	/**
	 * Cancelled in onDestroy; a cancelled Timer cannot be scheduled again.
	 */
	Timer timer = new Timer();

	
	LoadingDialog progressDialog;
	@b private TextView tv_selfappname;

	@Override
	public void initContent() {
		setContentView(R.layout.homepage_home);
		title_left.setText(currentCity);
		// cityServer must get its handler before any request is made through it, and
		// progressDialog takes ticketServer, so ticketServer is created first.
		cityServer = new CityServer();
		noticeBeansList = new ArrayList<NoticeBean>();
		cityServer.setHandler(homeHandler);
		initDate();
		ticketServer = new TicketQueryRequest();
		cityIndexServer = new TicketQueryApi();
		progressDialog = new LoadingDialog(this,ticketServer);
		asyncImageLoader = new BitmapLoader();
		phoneParamServer = new DescriptionApi();
		initBanner();
		// Over-scroll is turned off only on SDK level 10 and later.
		if (Build.VERSION.SDK_INT >= 10)
		{
			homepage_scroll_bellow.setOverScrollMode(View.OVER_SCROLL_NEVER); //滚动下边不回弹
		}
		loadControlShow();
		initLocation();
		// 判断是否显示弹窗
		lastDialogShowDate=  preferenceHandle.getString("lastDialogShowDate", "");
		if(!DateFormats.isToday(lastDialogShowDate)){
			//若不是上次显示日期则弹窗
			loadHomeDialog();
		}

		TextLoader.getInstance().loadText(tv_selfappname);

	}

	/**
	 * The listener is registered and the options set before start, so the first fix already goes
	 * through HomeLocationListener with these settings.
	 */
	private void initLocation() {
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(new HomeLocationListener(this));
		configLocationOption();
		locationClient.start();
	}
	/**
	 * With a scan span of 3000 ms the client delivers a fresh fix about every three seconds while
	 * started; coordinates are requested in bd09ll, with full address data and the cache disabled.
	 */
	private void configLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(2);
		option.setScanSpan(3000);
		option.setPoiNumber(10);
		option.disableCache(true);
		locationClient.setLocOption(option);
		
	}


    
	private void loadHomeDialog(){
		// 参数编码601：首页弹窗说明
		phoneParamServer.getParams("601",
				new HomeDialogCallback(this));
		
	}
	 
	/**
	 * Dispatches clicks by view ID. Pickers are started on the parent activity with request code
	 * 10, so Android returns their results to the parent's onActivityResult rather than to this
	 * activity.
	 */
	@Override
	public void setListenerAction(View listener) {
		Intent intent;
		switch (listener.getId()) { 
		case R.id.home_map:
			openActivity(HomeMapLocationActivity.class);
			break;
		case R.id.ll_home_notice:
			// Opens the notice at home_notice_position in the in-app browser, using the bean's
			// URL.
			NoticeBean msgBean = noticeBeansList.get(home_notice_position);
			Intent it = new Intent(this, WebBrowseActivity.class);
			it.putExtra("title", getResources().getString(R.string.notice_details));
			it.putExtra("url", msgBean.getUrl());
			startActivity(it);
			break;
		case R.id.rl_home_city_start:
			Intent intents = new Intent(this,CityIndexActivity.class);
			// cityidex 1 asks the picker for the start city; the end-city case below sends 2.
			intents.putExtra("cityidex", 1);
			intents.putExtra("startfrom", "homepagehome");
			this.getParent().startActivityForResult(intents, 10);
			break;
		case R.id.rl_home_city_end:
			// A destination can only be picked once a start city is shown.
			if (!TextUtils.isEmpty(tv_city_start.getText().toString().trim())) {
				intent = new Intent(this, CityIndexActivity.class);
				intent.putExtra("cityidex", 2);
				intent.putExtra("startfrom", "homepagehome");
				this.getParent().startActivityForResult(intent, 10);
			} else {
				MyApplication.showToast("请先选择出发城市");
			}
			break;
		case R.id.iv_home_changecity:
			swapCities();
			break;

		case R.id.rl_home_date:
			// initDate always fills this view, so the date picker normally opens.
			if(!TextUtils.isEmpty(txtStartDate.getText().toString().trim())) {
				Intent inte = new Intent(this, CanlendarActivity2.class);
				inte.putExtra("cantitle", "请选择日期");
				inte.putExtra("canfoot", "取消选择");
				inte.putExtra("mycanlendar", "HomePageHomeActivity");
				this.getParent().startActivityForResult(inte, 10);
				// The transition is set on the parent because the parent launched the picker.
				this.getParent().overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
			}
			break;
		case R.id.btn_bus_search:
			AnalyticsAgent.onEvent(getApplicationContext(), "btn_home_bussearch");
			searchCityIndex();
			break;
		case R.id.ll_module_specialline:
			openActivity(SpecialCarAcitvity.class);
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the client ends the three-second scans while the tab is not visible.
		if(locationClient!=null && locationClient.isStarted())
			locationClient.stop();
		isfocus = false ;
	}

	@Override
	protected void onResume() {
		super.onResume();
		homepage_scroll_bellow.smoothScrollBy(0, 0);
		 
		// The static depart city is synced into the global one before the title and
		// recommendations are refreshed.
		if (departCity != null) {
			CoachGlobals.departCity.tongbu(departCity);
		}
		CoachGlobals.isShowing = false;
		updateBaseUrl();
		checkTitleTheme();
		isfocus = true ;
		// The animation is created twice; it is applied only when the first call returns non-null.
		if(LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval) != null)
			homepage_linear.setLayoutAnimation(LayoutAnimations.createLayoutAnimation(CoachGlobals.refreshInterval));
		
	}

	/**
	 * Copies the shared CoachGlobals values into the views. departCityName goes into the date view
	 * and arriveCityName into the lunar view. If the depart city's name differs from the title
	 * text, its business list is reloaded; otherwise the recommendations are rebuilt from the
	 * current list.
	 */
	void checkTitleTheme() {
		String startname, endname,lunarDate;
		if(CoachGlobals.cityMessage!=null) {
			startname = CoachGlobals.cityMessage.getStartname();
			tv_city_start.setText(startname);
		}
		if(CoachGlobals.stationMessage!=null) {
			endname = CoachGlobals.stationMessage.getName();
			tv_city_end.setText(endname);
		}
		if(CoachGlobals.departCityName!=null&&CoachGlobals.arriveCityName!=null){
			startname = CoachGlobals.departCityName;
			lunarDate = CoachGlobals.arriveCityName;
			txtStartDate.setText(startname);
			tv_lunar_calendar.setText("农历" + lunarDate);
		}

		if (CoachGlobals.departCity != null) {
			String tilte = title_left.getText().toString();
			if (CoachGlobals.departCity.getCityName() != null
					&& !CoachGlobals.departCity.getCityName().equals(tilte)) {
				loadCityBusiness(CoachGlobals.departCity.getCityName());
			} else {
				loadLayoutByClassName();
			}
		}
	}

	/**
	 * Keeps the items of tuijians whose isshow flag is 1; items with isbusiness 1 are kept only if
	 * hasBusiness finds their code. For example, an item with isshow 1, isbusiness 1 and code "A"
	 * survives only if the depart city lists business code "A". If tuijians is null, the list is
	 * cleared and the section's visibility is left as it was.
	 */
	final void loadLayoutByClassName() {
		recommendList.clear();
		if (tuijians != null) {
			for (int i = 0; i < tuijians.size(); i++) {
				HomeControlShowResult homeControlShowResult = tuijians.get(i);
				if (homeControlShowResult.isIsshow() == 1) {
					if (homeControlShowResult.isIsbusiness() == 1) {
						if (hasBusiness(homeControlShowResult.getCode())) {
							recommendList.add(homeControlShowResult);
						}
					} else {
						recommendList.add(homeControlShowResult);
					}
				}
			}
			// The recommendation section is hidden when nothing passes the filter.
			if(recommendList.size() == 0){
				home_tuijian_linear.setVisibility(View.GONE);
			}else{
				home_tuijian_linear.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Pending messages are removed from both handlers so no queued message reaches this activity
	 * after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		preferenceHandle.reset();
		homeHandler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		timer.cancel();
	};

	/**
	 * Receives the MSG_LOCATION messages built by getCurrentCity.
	 */
	TypedResultHandler<List<CityMessage>> mHandler = new CityLocationCallback(this);
	
	/**
	 * The city name from the fix, possibly null, is sent as the message object; Message.obtain
	 * takes a message from the shared pool instead of allocating one.
	 */
	final void getCurrentCity(BDLocation arg0) {
		String cityString = arg0.getCity();
		System.out.println("activity定位后获取的城市：" + cityString);
		Message msg = Message.obtain();
		msg.what = MSG_LOCATION;
		msg.obj = cityString;
		mHandler.sendMessage(msg);
	}

	final void updateBaseUrl() {
		String url = CoachGlobals.cityMessage.getUrl();
		if (url != null && url.length() > 0) {
			String baseUrl = "";
			if (url.substring(url.length() - 1).equals("/")) {
				baseUrl = url;
			} else {
				baseUrl = url + "/";
			}
			// The scheme check uses the original url; the slash added above does not change the
			// result.
			int i = url.indexOf("://");
			if (i < 0) {
				baseUrl = "http://" + baseUrl;
			}
			ApiUrls.apiBaseUrl = baseUrl;
			MyApplication.queryConfig("008|012|037");
		}
	}
	

	/**
	 * Result code 20 refreshes the start city, 21 the destination, 22 both, all from CoachGlobals,
	 * and 23 reads the date and lunar day from the intent extras. An empty extra leaves its view
	 * unchanged.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == 20) {
			String startname = CoachGlobals.cityMessage.getStartname();
			tv_city_start.setText(startname);
		} else if (resultCode == 21) {
			String endname = CoachGlobals.stationMessage.getName();
			tv_city_end.setText(endname);
		} else if (resultCode == 22) {
			String startname = CoachGlobals.cityMessage.getStartname();
			String endname = CoachGlobals.stationMessage.getName();
			tv_city_start.setText(startname);
			tv_city_end.setText(endname);
		} else if (resultCode == 23) {
			String dataday = data.getStringExtra("dataday");
			String lunarday = data.getStringExtra("lunarday");
			if (!TextUtils.isEmpty(dataday))
				txtStartDate.setText(dataday);
			if (!TextUtils.isEmpty(lunarday))
				tv_lunar_calendar.setText("农历" + lunarday);
		}
		
	}

	/**
	 * The depart-city lookup result goes to DepartCityCallback with this activity.
	 */
	final void loadCityBusiness(String currentCity) {
		cityServer.getDepartCity(currentCity, "", "",
				new DepartCityCallback(this));
	}
	 

	/**
	 * Linear scan of the depart city's business list; it returns true at the first entry whose
	 * code equals businessCode. It returns false when there is no depart city, the list is null or
	 * empty, or businessCode is null.
	 */
	private boolean hasBusiness(String businessCode) {
		boolean has = false;
		if (CoachGlobals.departCity != null) {
			List<CityBusiness> businesss = CoachGlobals.departCity
					.getCitybusinessList();
			if (businesss != null && businesss.size() > 0) {
				for (int i = 0; i < businesss.size(); i++) {
					CityBusiness business = businesss.get(i);

					if (businessCode != null
							&& businessCode.equals(business.getBusinesscode())
							) {
						return true;
					}
				}
			}
		}
		return has;
	}

	/**
	 * imageViews starts empty, and the banner descriptions for parameter code 102 are delivered to
	 * HomeBannerCallback.
	 */
	private void initBanner() {
		home_pagescroll = (PageScrollView) findViewById(R.id.home_pagescroll);
		imageViews = new ArrayList<ImageView>();
		phoneParamServer.getDescriptions(
				"102",
				new HomeBannerCallback(this));
	}

	/**
	 * Builds today's date as year-month-day with two-digit month and day. Calendar.MONTH is
	 * zero-based, so month index 2 prints as "03" and day 5 as "05". The lunar view shows the
	 * lunar day and the weekday name.
	 */
	private void initDate() {
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		String str = new StringBuilder()
				.append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? ("0" + (mMonth + 1))
						: (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay).toString();

		txtStartDate.setText(str);
		c.set(Calendar.YEAR, mYear);
		c.set(Calendar.MONTH, mMonth);
		c.set(Calendar.DAY_OF_MONTH, mDay);
		String toDay = AccountValidator.getWeekdayName(c.get(Calendar.DAY_OF_WEEK));
		DateFormats dateformat2 = new DateFormats(c);
		tv_lunar_calendar.setText("农历 " + dateformat2.getLunarDay() + " (" + toDay + ")");
	}

	/**
	 * Checks the start city, then the destination, then the date, and shows a toast for the first
	 * empty one. The query also needs a non-empty city code; a null URL or IP is sent as "". The
	 * result goes to SellTimerCallback, and PhoneScheduleSearchActivity's state is reset once the
	 * query is sent.
	 */
	final void searchSchedule() {
		String formatDate = txtStartDate.getText().toString().trim();
		String startTo = tv_city_start.getText().toString().trim();
		String endTo = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(startTo)) {
			MyApplication.showToast("请先选择出发城市");
		} else if (TextUtils.isEmpty(endTo)) {
			MyApplication.showToast("请先选择目的城市");
		} else if(TextUtils.isEmpty(formatDate)){
			MyApplication.showToast("请先选出发日期");
		}else {
			CityMessage cityMessage = CoachGlobals.cityMessage;
			if (!TextUtils.isEmpty(cityMessage.getCitycode())) {  
				String url = cityMessage.getUrl();
				if (url == null) {
					url = "";
				}
				String ip = cityMessage.getIP();
				if (ip == null) {
					ip = "";
				}
				ticketServer.querySchedules(formatDate, cityMessage
						.getCitycode(), url, ip, endTo,
						new SellTimerCallback(this));
				PhoneScheduleSearchActivity.resetState();

			} else {
				MyApplication.showToast("请重新选择出发城市");
			}
		}
	}

	/**
	 * Swaps the two names in the views and in the globals, so the next checkTitleTheme shows the
	 * swapped pair as well.
	 */
	private void swapCities() {
		String start = tv_city_start.getText().toString().trim();
		String end = tv_city_end.getText().toString().trim();
		if(TextUtils.isEmpty(start)){
			MyApplication.showToast("未选择出发城市");
		}else if(TextUtils.isEmpty(end)){
			MyApplication.showToast("未选择目的城市");
		}else{
			tv_city_start.setText(end);
			tv_city_end.setText(start);
			CoachGlobals.cityMessage.setStartname(end);
			CoachGlobals.stationMessage.setName(start);
		}

	}

	/**
	 * Needs both cities shown; the search uses the start city's text, and its result goes to
	 * TicketQueryCallback.
	 */
	private void searchCityIndex(){
		String startTo = tv_city_start.getText().toString().trim();
		String endTo = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(startTo)) {
			MyApplication.showToast("未选择出发城市");
		} else if (TextUtils.isEmpty(endTo)) {
			MyApplication.showToast("未选择目的城市");
		}  else {
			cityIndexServer.searchCities(startTo,"1","10",new TicketQueryCallback(this));
		}
		
	}
	/**
	 * Opens the schedule list with the shown date, cities and the destination's city name. A null
	 * array is replaced with an empty one, so the schedule extra is never null; the array is also
	 * kept in arrayList.
	 */
	final void updateBanciUI(ArrayList<WebScheduleVo> schedulerArray){
		Intent intent = new Intent(this, SearchSchedulerActivity.class);
		intent.putExtra("startDate", txtStartDate.getText().toString());
		intent.putExtra("startStation", tv_city_start.getText().toString().trim());
		intent.putExtra("reachStation", tv_city_end.getText().toString().trim());
		intent.putExtra("reachCity", StringUtils.nullToEmpty(CoachGlobals.stationMessage.getCityname()));
		if(schedulerArray == null){
			schedulerArray = new ArrayList<WebScheduleVo>();
		}
		arrayList = schedulerArray;
		intent.putExtra("schedule", arrayList);
		startActivity(intent);
		overridePendingTransition(R.anim.horizontal_in,R.anim.horizontal_out);
	}
	Description homeDialogDescription;
	private String lastDialogShowDate;
	/**
	 * Read in initContent for the last dialog date and reset in onDestroy.
	 */
	PrefsStore preferenceHandle = MyApplication.initUserStore();

	/**
	 * Parameter code passed to getDynamicHtml for the recommendation list; the result goes to
	 * TuijianCallback.
	 */
	private static String controlShow = "205";

	// 读取控制显示
	private void loadControlShow() {
		phoneParamServer.getDynamicHtml(controlShow,
				new TuijianCallback(this));
	}
	 

}
