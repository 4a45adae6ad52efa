/*
 * Instances fix one Gregorian moment's Chinese-calendar month, day and leap flag at construction
 * and turn them into text on demand. The static helpers work on local-time dates and their
 * yyyy-MM-dd text, creating a fresh formatter per call.
 */
package cn.ralledor.phone.app.util;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具：日期以 "yyyy-MM-dd" 文本表示；实例给出一个公历日期对应的农历月日，
 * 例如 2024-02-14 为 "正月初五"。农历由平台的 ChineseCalendar 计算（API 24 起提供）。
 */
public class DateFormats {
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六",
			"七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_NAMES = { "初", "十", "廿", "三" };
	private static final String[] NUMBERS = { "一", "二", "三", "四", "五", "六", "七",
			"八", "九", "十" };

	private final int lunarMonth;// 1-12
	private final int lunarDay;// 1-30
	private final boolean leapMonth;

	public DateFormats(Calendar calendar) {
		ChineseCalendar cc = new ChineseCalendar(calendar.getTime());
		// ChineseCalendar counts months from 0, so 1 is added to get the 1-12 range that indexes
		// MONTH_NAMES.
		lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
		lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/**
	 * 农历月份，如 "正月"、"冬月"，闰月前加 "闰"
	 */
	private String getLunarMonth() {
		return (leapMonth ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
	}

	/**
	 * 农历日，如 "初一"、"十五"、"二十"、"廿三"、"三十"
	 */
	private String getLunarDayName() {
		if (lunarDay == 10) {
			return "初十";
		}
		if (lunarDay == 20) {
			return "二十";
		}
		if (lunarDay == 30) {
			return "三十";
		}
		// For other days the tens digit picks the prefix and the units digit picks the number: 5
		// gives 初五, 15 gives 十五 and 23 gives 廿三. Days 10, 20 and 30 are handled above because a
		// units digit of 0 would index -1.
		return DAY_NAMES[lunarDay / 10] + NUMBERS[lunarDay % 10 - 1];
	}

	/**
	 * 农历月日，如 "正月初五"
	 */
	public String getLunarDay() {
		return getLunarMonth() + getLunarDayName();
	}

	/**
	 * 日历格子里的农历文字：初一显示月份，其余显示日，如 "正月"、"初五"
	 */
	@Override
	public String toString() {
		return lunarDay == 1 ? getLunarMonth() : getLunarDayName();
	}

	public static SimpleDateFormat getDateFormat() {
		// Each call returns a new instance, so callers on different threads never share one.
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	/**
	 * 今天之后 days 天的日期，days 为 0 时是今天
	 */
	public static String getDateAfterDays(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return getDateFormat().format(c.getTime());
	}

	/**
	 * 从 start 到 end 的每一天，两端都包含；end 早于 start 时为空
	 */
	public static List<Date> getDatesBetween(Date start, Date end) {
		List<Date> dates = new ArrayList<Date>();
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		// Each element keeps start's time of day, so going from day 1 at 10:00 to day 3 at 09:00
		// gives days 1 and 2 only.
		while (!c.getTime().after(end)) {
			dates.add(c.getTime());
			c.add(Calendar.DATE, 1);
		}
		return dates;
	}

	/**
	 * date 是否为今天；空值为 false
	 */
	public static boolean isToday(String date) {
		return isAfterDays(date, 0);
	}

	public static boolean isTomorrow(String date) {
		return isAfterDays(date, 1);
	}

	private static boolean isAfterDays(String date, int days) {
		// Only an exact match with the zero-padded yyyy-MM-dd text counts; surrounding spaces are
		// trimmed first.
		return date != null && getDateAfterDays(days).equals(date.trim());
	}
}
