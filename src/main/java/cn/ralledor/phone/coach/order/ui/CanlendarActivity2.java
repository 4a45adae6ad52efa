/*
 * Shows a month calendar that only allows days from now through CoachGlobals.maxPassengerCount-1
 * days ahead. It preselects the date parsed from CoachGlobals.departCityName, read as a yyyy-MM-dd
 * string. Day taps go to DateSelectListener, and a tap on the outer layout closes the screen.
 * openTargetActivity passes the chosen date and its lunar label to the next screen and then closes
 * this one.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.CalendarView;
import cn.ralledor.phone.coach.common.CoachGlobals;

/**
 * 选择出行日期
 */
public class CanlendarActivity2 extends Activity {
	
	CalendarView calendarView;
	String fromString;
	private LinearLayout outside_linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉Activity的标题栏 
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canlendar1);
		
		calendarView = (CalendarView) findViewById(R.id.calendarView);
		
		outside_linear = (LinearLayout) findViewById(R.id.outside_linear);

		Intent intent = getIntent();
		fromString = intent.getStringExtra("mycanlendar");
		calendarView.setStartDate(System.currentTimeMillis()); //设置开始
		// The 24L keeps the product in long arithmetic. With a count of 10 the end date is 9 days
		// after now.
		calendarView.setEndDate(System.currentTimeMillis()+24L*3600*1000*(CoachGlobals.maxPassengerCount-1));
		// Each getter returns 0 when departCityName is null or shorter than four characters.
		calendarView.setSelectedDate(this.getYear(), this.getMonth(), this.getDay());//设置Calendar指向的日期
		calendarView.setOnDayClickListener(new DateSelectListener(this));
		outside_linear.setOnClickListener(new CloseClickListener(this));
	}
	
	// 带上选中的日期跳转到目标页面
	public void openTargetActivity(String[] datesTitle, Class<?> targetActivity){
		Intent intent = new Intent(this,targetActivity);
		intent.putExtra("dataday", datesTitle[0]);//返回日期:...2015-03-01
		String lunar = datesTitle[2]+" ("+datesTitle[1]+")";
		intent.putExtra("lunarday", lunar);//返回农历及星期
		startActivity(intent);
		this.finish();
	}

	private int getYear() {
		if(CoachGlobals.departCityName != null && CoachGlobals.departCityName.length() >= 4){
			// The first four characters are taken as the year.
			String yearstr = CoachGlobals.departCityName.substring(0, 4);
			return Integer.parseInt(yearstr);
		}else{
			return 0;
		}

	}

	private int getMonth() {
		if(CoachGlobals.departCityName != null && CoachGlobals.departCityName.length() >= 4){
			// Characters 5 and 6 are taken as the month, skipping the dash at index 4.
			String month1 = CoachGlobals.departCityName.substring(5, 7);
			return Integer.parseInt(month1);
		}else{
			return 0;
		}
	}

	private int getDay() {
		if(CoachGlobals.departCityName != null && CoachGlobals.departCityName.length() >= 4){
			// Everything from index 8 onward is taken as the day.
			String dataString = CoachGlobals.departCityName.substring(8);
			return Integer.parseInt(dataString);
		}else{
			return 0;
		}
	}

	/**
	 * 重写此方法进行关闭动画设置
	 */
	@Override
	public void finish() {
		super.finish();
		// This runs as an exit animation, unlike CanlendarActivity, which uses the same resource
		// as an enter animation.
		overridePendingTransition(0, R.anim.refresh_acitivity_in);
	}
}
