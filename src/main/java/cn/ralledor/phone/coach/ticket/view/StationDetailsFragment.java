/*
 * Shows one bus station's details and offers call, map and share actions for it. initData reads
 * the station from the activity's shared data, fills the text views with fallback text for missing
 * values and loads the share text. onClick then uses that same station and text for each button.
 * The call and map actions check for empty or literal "null" values before leaving the screen.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ShareUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.ui.BMapActivity;

import java.sql.Date;

/**
 * 客运站详情界面
 */
public class StationDetailsFragment extends BaseFragment{

	private TextView tv_updateTime;
	private TextView tv_is_open;
	private TextView tv_busroute;
	private TextView tv_open_time;
	private TextView tv_duration;
	private TextView tv_stationhotline;
	private TextView tv_adress;
	private TextView tv_name;
	private Citys citys;
	@com.ta.a.b
	private Button btn_call;
	@com.ta.a.b
	private Button btn_location;
	@com.ta.a.b
	private Button btn_weibo;//新浪微博 
	@com.ta.a.b
	private Button btn_qzone;//qq空间
	@com.ta.a.b
	private Button btn_tent;//腾讯微博
	@com.ta.a.b
	private Button btn_pengyou;//朋友网
	@com.ta.a.b
	private Button btn_qq;
	/**
	 * Loaded in initData and passed unchanged to every share button, so all five share the same
	 * text.
	 */
	private String willContent;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call://拨打客运站电话
			String phone=citys.getStationhotline();
			// Only the part before the first slash is dialed, e.g. "111/222" dials 111;
			// ACTION_DIAL opens the dialer without placing the call.
			if (!TextUtils.isEmpty(phone)&&!"null".equals(phone)) {
				String [] p=phone.split("/");
				String realPhone=p[0];
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + realPhone));
				startActivity(intent);
			}else {
				MyApplication.showToast("暂无客运站电话");
			}
			break;
		case R.id.btn_location://查看地图
			String name=citys.getBusname();
			// The name is stored globally before the check, so an empty or "null" name still
			// replaces the previous value even though the map is not opened.
			CoachGlobals.endStationName=name;
			if (!TextUtils.isEmpty(name)&&!"null".equals(name)) {
			activity.jumpToActivity(BMapActivity.class, 0);	
			}			
			break;	
		case R.id.btn_weibo://weibo
			ShareUtil.shareToWeibo(activity,willContent);	
			break;	
		case R.id.btn_qq://qq
			ShareUtil.shareToQQ(activity,willContent);		
			break;	
		case R.id.btn_tent://tencent
			ShareUtil.shareToTencentWeibo(activity,willContent);		
			break;	
		case R.id.btn_qzone://qz
			ShareUtil.shareToQZone(activity,willContent);		
			break;	
		case R.id.btn_pengyou://pengyou
			ShareUtil.shareToQZoneFriends(activity,willContent);		
			break;	
		default:
			break;
			}		
	}
	

	public void hideSoftInput(){
		// Hides the keyboard of whichever view currently has focus in the activity; with no
		// focused view, nothing happens.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getActivity().getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); 
		}
	}
	
	
	@Override
	protected void initData() {
		activity.setTitle("客运站详情");
		willContent=getString(R.string.coach_details_will_pass_by);
		// The station arrives through the activity's shared data, set by StationItemClickListener
		// with setMsg(citys, 0).
		citys=(Citys) activity.getMsg();
		hideSoftInput();
		// A null station fails here, and a message that is not a Citys has already failed the cast
		// above.
		tv_name.setText(citys.getBusshortname());
		tv_adress.setText(getFormattedString(R.string.coach_station_detail_address, citys.getAddress()));
		String stationTel=citys.getStationhotline();
		if (StringUtils.isNullOrEmpty(stationTel)) {
			stationTel="暂无客运站电话";
		}
		tv_stationhotline.setText(getFormattedString(R.string.coach_station_detail_phone, stationTel));
		String selldaynum=citys.getSelldaynum();
		if (StringUtils.isNullOrEmpty(selldaynum)) {
			// This fallback replaces the whole duration line without the format string, unlike the
			// hotline fallback, which goes through the format.
			tv_duration.setText("暂无预售期信息");
		}else {
			tv_duration.setText(getFormattedString(R.string.coach_station_detail_duration, selldaynum));
		}	
		String start=citys.getRunbegintime();
		String end=citys.getRunendtime();
		// Start and end default separately, so a station with only a start time shows it until
		// 17:00.
		if (StringUtils.isNullOrEmpty(start)) {
			start="09:00";
		}if (StringUtils.isNullOrEmpty(end)) {
			end="17:00";
		}
		tv_open_time.setText(getFormattedString(R.string.station_detail_open_time, start,end));
		String route=citys.getBusroute();
		if (StringUtils.isNullOrEmpty(route)) {
			route="暂无信息";
		}
		tv_busroute.setText(getFormattedString(R.string.coach_station_detail_route,route));
		// Any value other than the string "1", null included, shows the not-open text.
		if ("1".equals(citys.getIscansell())) {
			tv_is_open.setText(getFormattedString(R.string.coach_station_open, "已开通售票"));			
		}else {
			tv_is_open.setText(getFormattedString(R.string.coach_station_open, "暂未开通"));	
		}
		
		// The update time must be epoch milliseconds as a decimal string. A null or non-numeric
		// value shows the no-information text. The result is formatted in the
		// device locale.
		try {
			tv_updateTime.setText(getFormattedString(R.string.coach_station_updateTime, new Date(Long.valueOf(citys.getUpdateTime()))
					.toLocaleString()));
		} catch (NumberFormatException e) {
			tv_updateTime.setText(getFormattedString(R.string.coach_station_updateTime, "暂无信息"));
		}
		
		
	}
	
 	
	

}
