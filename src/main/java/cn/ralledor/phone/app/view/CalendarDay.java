/*
 * Holds a Gregorian year, month and day, and derives lunar text from them. The date constructors
 * and copyFrom call updateLunar, which turns the fields into a Date and passes a Calendar to
 * DateFormats. The lunar day string from DateFormats is split into month and day parts. isSameDay
 * compares only the three numbers.
 */
package cn.ralledor.phone.app.view;

import cn.ralledor.phone.app.util.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDay {
	int year;
	int month;
	int day;
	String lunarText;
	private String lunarMonthPart;//月
	private String lunarDayPart;//日
	private String weekday; //星期

	public void setWeekday(String weekday){
		this.weekday = weekday;
	}

	public String toString(){
		return "year=" + year + ";month=" + month + ";day=" + day + ";nonMonth=" +
				lunarMonthPart + ";nonDay=" + lunarDayPart + ";xingqi=" + weekday;
	}
	/**
	 * A null argument gives false.
	 */
	public boolean isSameDay(CalendarDay other) {
		if (other != null && other.year == this.year &&
			other.month == this.month && other.day == this.day) {
			return true;
		}

		return false;
	}

	/**
	 * Leaves the date at zero and the lunar fields null, because updateLunar is not called.
	 */
	protected CalendarDay(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public CalendarDay(CalendarView calendarView,int year, int month, int day) {
		this.calendarView = calendarView;
		this.year = year;
		this.month = month;
		this.day = day;
		updateLunar();
	}

	public CalendarDay(final CalendarView calendarView,CalendarDay date) {
		this.calendarView = calendarView;
		this.year = date.year;
		this.month = date.month;
		this.day = date.day;
		updateLunar();
	}

	final CalendarView calendarView;

	public void copyFrom(CalendarDay other) {
		this.year = other.year;
		this.month = other.month;
		this.day = other.day;
		updateLunar();
	}

	/**
	 * Pads month and day to two digits, for example 2020, 3, 7 gives "2020-03-07".
	 */
	public String toDateString(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = year+"-";
		if(month <10){
			time += "0"+month+"-";
		}else{
			time += month+"-";
		}
		if(day < 10){
			time += "0"+day;
		}else{
			time += day;
		}
		return time;
	}

	/**
	 * Parses the unpadded form, such as "2020-3-7", and returns null on ParseException.
	 */
	private Date toDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date=null;
		try {
			date = sdf.parse(year+"-"+month+"-"+day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	private void updateLunar(){
		 Calendar c = Calendar.getInstance();
		 c.setTime(toDate());
		 int week = c.get(Calendar.DAY_OF_WEEK);
		 DateFormats df = new DateFormats(c);
		 this.lunarText=df.toString();
		 String lunarDay=df.getLunarDay();
		 // The first two characters are the month part and the rest is the day part; getLunarDay
		 // joins them again.
		 this.lunarMonthPart=lunarDay.substring(0,2);
		 this.lunarDayPart=lunarDay.substring(2);
	 }

	/**
	 * 获取星期
	 * @return weekday
	 */
	public String getWeekday(){
		return weekday;
	}

	/**
	 * 获取农历日期
	 * @return lunar day
	 */
	public String getLunarDay() {
		return lunarMonthPart+lunarDayPart;
	}
}
