/*
 * Schedule search screen that combines its own labels with the city and station held in
 * CoachGlobals. It queries through TicketQueryApi for city and station lookup and through
 * TicketQueryRequest for schedules. A known city code leads to a city check through
 * PhoneScheduleQueryCallback. Otherwise lookup goes by name with CityLookupTask, handleReachCity
 * with StationLookupTask, and onStationMessageLoaded with ScheduleLoadTask. startDate,
 * startStation and reachStation carry values between these steps, and ticketQueryHandler opens the
 * result list.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.BitmapLoader;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.app.view.ScrollDotView;
import cn.ralledor.phone.coach.api.DescriptionApi;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.query.TicketQueryApi;
import cn.ralledor.phone.coach.ticket.query.TicketQueryRequest;

import com.ta.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 班次查询页：选出发城市、到达站和出发日期后查询班次，结果在 SearchSchedulerActivity 中列出。
 * 出发城市已有编码时先核对城市再查询班次；只有城市名和站名时先按名称查出城市和到达站。
 */
public class PhoneScheduleSearchActivity extends BaseActivity {
	/** 本页选过的出发日期，再次打开时沿用；resetState 清除 */
	private static String lastDate;

	/**
	 * The start label shows either a city name or "请选择", and searchSchedule reads its text back as
	 * startStation. The placeholder therefore also marks "not chosen".
	 */
	@b
	TextView tv_city_start;
	@b
	TextView tv_city_end;
	@b
	TextView txtStartDate;
	@b
	private Button btn_search;
	TextView tv_weathe;
	ScrollDotView view_scroll;

	/** 城市、到达站查询 */
	TicketQueryApi cityIndexServer;
	/** 班次查询 */
	TicketQueryRequest ticketServer;
	/**
	 * Used only by the name-lookup branch of searchSchedule.
	 */
	LoadingDialog progressDialog;
	BitmapLoader asyncImageLoader;
	ArrayList<WebScheduleVo> arrayList;
	/** 日期到天气的对照 */
	Map<String, String> dateWeathTmp = new HashMap<String, String>();
	String locationCity;
	/**
	 * Captured by searchSchedule from the labels. startStation and reachStation are later
	 * overwritten by onCityMessageLoaded and onStationMessageLoaded, so ticketQueryHandler passes
	 * on the looked-up names.
	 */
	String startDate;
	String startStation;
	String reachStation;
	/**
	 * Receives message 111 with the located station name from initContent.
	 */
	Handler handler = new CityLocationCallback(this);
	/**
	 * Receives what 9 on every resume, and what 99 with the date string on each date change.
	 */
	private Handler weatherHandler = new WeatherHandler(this);

	@Override
	public void initContent() {
		setTitleBar("汽车票查询", R.drawable.btn_back_normal, 0);
		cityIndexServer = new TicketQueryApi();
		ticketServer = new TicketQueryRequest();
		progressDialog = new LoadingDialog(this, ticketServer);
		asyncImageLoader = new BitmapLoader();
		// Going through setStartDate rather than setting the text also writes lastDate and posts
		// the date to weatherHandler.
		setStartDate(lastDate != null ? lastDate : DateFormats.getDateAfterDays(0));
		// The request key "102" is passed as it stands. AdImagesCallback gets two home_default
		// drawables and an empty ImageView list, and the raw TypedResultHandler cast drops the
		// generic type.
		new DescriptionApi().getDescriptions("102",
				(TypedResultHandler) new AdImagesCallback(this, getResources(),
						new int[] { R.drawable.home_default, R.drawable.home_default },
						new ArrayList<ImageView>()));
		// 还没有出发城市而已定位到城市时，用定位城市作出发城市
		if (TextUtils.isEmpty(CoachGlobals.cityMessage.getCitycode())
				&& !TextUtils.isEmpty(CoachGlobals.startStationName)) {
			// sendToTarget only queues the message, so the handler fills the city after
			// initContent returns, on the handler's looper.
			handler.obtainMessage(111, CoachGlobals.startStationName).sendToTarget();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both labels are refreshed from CoachGlobals on every resume, so a choice made on another
		// screen shows up on return.
		showStartCity();
		String endname = CoachGlobals.stationMessage.getName();
		tv_city_end.setText(TextUtils.isEmpty(endname) ? "请选择" : endname);
		weatherHandler.sendEmptyMessage(9);
	}

	/**
	 * 城市选择页（"stationplace"）和日历页（"dataday"）带着选择结果回到本页
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String dataday = intent.getStringExtra("dataday");
		// A missing or empty dataday leaves the current date untouched.
		if (!TextUtils.isEmpty(dataday)) {
			setStartDate(dataday);
		}
	}

	private void setStartDate(String date) {
		// Updates three places at once: the static lastDate, the label that searchSchedule reads,
		// and weatherHandler through message 99.
		lastDate = date;
		txtStartDate.setText(date);
		weatherHandler.obtainMessage(99, date).sendToTarget();
	}

	@Override
	public void setListenerAction(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_city_start:
			intent = new Intent(this, CityIndexActivity.class);
			// cityidex 1 is sent here from the start label; the end label sends 2, and both pass
			// startfrom "coach".
			intent.putExtra("cityidex", 1);
			intent.putExtra("startfrom", "coach");
			startActivity(intent);
			break;
		case R.id.tv_city_end:
			// 到达站在出发城市内查询，先要有出发城市
			if (TextUtils.isEmpty(CoachGlobals.cityMessage.getCitycode())) {
				MyApplication.showToast("请先选择出发城市");
			} else {
				intent = new Intent(this, CityIndexActivity.class);
				intent.putExtra("cityidex", 2);
				intent.putExtra("startfrom", "coach");
				startActivity(intent);
			}
			break;
		case R.id.txtStartDate:
			intent = new Intent(this, CanlendarActivity2.class);
			intent.putExtra("cantitle", "请选择日期");
			intent.putExtra("canfoot", "取消选择");
			// The calendar gets this class's simple name as mycanlendar; the picked date comes
			// back through onNewIntent as dataday.
			intent.putExtra("mycanlendar", "PhoneScheduleSearchActivity");
			startActivity(intent);
			break;
		case R.id.btn_search:
			searchSchedule();
			break;
		}
	}

	/**
	 * Checks the labels in order: departure, then arrival, then whether CoachGlobals already holds
	 * a city code. Both branches search cities by startStation with "1" and "10"; only the second
	 * shows the progress dialog.
	 */
	final void searchSchedule() {
		startDate = txtStartDate.getText().toString().trim();
		startStation = tv_city_start.getText().toString().trim();
		reachStation = tv_city_end.getText().toString().trim();
		// Example: before any city is chosen, showStartCity has set "请选择", so this first branch
		// toasts and nothing is queried.
		if (TextUtils.isEmpty(startStation) || "请选择".equals(startStation)) {
			MyApplication.showToast("请先选择出发城市");
		} else if (TextUtils.isEmpty(reachStation) || "请选择".equals(reachStation)) {
			MyApplication.showToast("请先选择目的城市");
		} else if (!TextUtils.isEmpty(CoachGlobals.cityMessage.getCitycode())) {
			cityIndexServer.searchCities(startStation, "1", "10",
					new PhoneScheduleQueryCallback(this));
		} else {
			progressDialog.show("专线班次查询中...");
			cityIndexServer.searchCities(startStation, "1", "10",
					new CityLookupTask(this, startStation, reachStation));
		}
	}

	/**
	 * 出发城市显示 CoachGlobals 中的城市，没有时为“请选择”
	 */
	final void showStartCity() {
		String startname = CoachGlobals.cityMessage.getStartname();
		tv_city_start.setText(TextUtils.isEmpty(startname) ? "请选择" : startname);
	}

	/**
	 * Combines the code, url and IP of the CoachGlobals city with the startDate and reachStation
	 * that searchSchedule captured; results go to PhoneScheduleCallback.
	 */
	final void querySchedules() {
		ticketServer.querySchedules(startDate, CoachGlobals.cityMessage.getCitycode(),
				CoachGlobals.cityMessage.getUrl(), CoachGlobals.cityMessage.getIP(),
				reachStation, new PhoneScheduleCallback(this));
	}

	/**
	 * 按名称查到出发城市后，以它的名称作出发城市
	 */
	final void onCityMessageLoaded() {
		// Requires the lookup to have stored the city in CoachGlobals first; the typed name is
		// replaced by the stored one.
		startStation = CoachGlobals.cityMessage.getStartname();
	}

	/**
	 * 在出发城市内按名称查到达站
	 */
	final void handleReachCity(String endCity) {
		// Searches inside the departure city, so its code must already be in CoachGlobals. endCity
		// is also handed to StationLookupTask.
		cityIndexServer.loadReachStations(endCity, CoachGlobals.cityMessage.getCitycode(),
				"1", "10", new StationLookupTask(this, endCity));
	}

	/**
	 * 到达站已查到，查询班次，结果直接打开班次列表
	 */
	final void onStationMessageLoaded() {
		// reachStation is replaced by the stored station name before both this query and
		// ticketQueryHandler's extras use it.
		reachStation = CoachGlobals.stationMessage.getName();
		ticketServer.querySchedules(startDate, CoachGlobals.cityMessage.getCitycode(),
				CoachGlobals.cityMessage.getUrl(), CoachGlobals.cityMessage.getIP(),
				reachStation, new ScheduleLoadTask(this));
	}

	/**
	 * 打开班次列表；没有查到班次（null）时列表为空
	 */
	final void ticketQueryHandler(ArrayList<WebScheduleVo> schedules) {
		Intent intent = new Intent(this, SearchSchedulerActivity.class);
		intent.putExtra("startDate", startDate);
		intent.putExtra("startStation", startStation);
		intent.putExtra("reachStation", reachStation);
		// reachCity comes from CoachGlobals, not from the fields above.
		intent.putExtra("reachCity", CoachGlobals.stationMessage.getCityname());
		// Null becomes an empty list, so the list screen always receives a schedule extra.
		intent.putExtra("schedule", schedules == null ? new ArrayList<WebScheduleVo>() : schedules);
		startActivity(intent);
	}

	/**
	 * 清除本页记住的出发日期，下次打开从今天开始
	 */
	public static void resetState() {
		lastDate = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both request objects and empties both handler queues, so pending 9, 99 or 111
		// messages are dropped.
		cityIndexServer.cancel(false);
		ticketServer.cancel(false);
		handler.removeCallbacksAndMessages(null);
		weatherHandler.removeCallbacksAndMessages(null);
	}
}
