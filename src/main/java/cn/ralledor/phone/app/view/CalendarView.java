/*
 * Month calendar made of previous and next buttons, a year-month title and a GridView of
 * CalendarDay cells supplied by CalendarAdapter. currentDate holds the month shown; the buttons
 * step it, then rebuild the days list and notify the adapter. A cell tap copies the day into
 * selectedDate and calls the OnDayClickListener only when isInRange accepts it. The range is
 * checked against the optional startDate and endDate, each set from epoch milliseconds.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Indexed from Sunday, matching Calendar's first DAY_OF_WEEK value of 1.
	 */
	private static String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	private ImageView prevButton;
	private ImageView nextButton;
	private TextView titleView;
	private GridView gridView;

	private Context context;

	private CalendarAdapter adapter;

	private CalendarDay currentDate;
	/**
	 * 当前可用的起始日期，在此之前的都不能选
	 */
	private CalendarDay startDate;
	/**
	 * 当前可用的结束日期，超过此的都不能选
	 */
	private CalendarDay endDate;
	/**
	 * Shared with the adapter, so month changes clear and refill it instead of replacing it.
	 */
	private ArrayList<CalendarDay> days;

	private OnDayClickListener listener;

	/**
	 * 当前选中的日期
	 */
	CalendarDay selectedDate;
	/**
	 * 今日日期
	 */
	CalendarDay todayDate;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.calendar_month, this,
				true);
		prevButton = (ImageView) findViewById(R.id.calendar_prevMonthButton);
		nextButton = (ImageView) findViewById(R.id.calendar_nextMonthButton);
		titleView = (TextView) findViewById(R.id.calendar_monthTitle);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.calendarGridView);
		gridView.setOnItemClickListener(this);

		initDates();
	}

	private void initDates() {
		todayDate = new CalendarDay(this);
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(new Date());
		todayDate.year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, but every CalendarDay month here counts from 1, so each
		// Calendar call adds or subtracts 1.
		todayDate.month = c.get(Calendar.MONTH) + 1;
		todayDate.day = c.get(Calendar.DATE);

		currentDate = new CalendarDay(this, todayDate);
		selectedDate = new CalendarDay(this, todayDate);

		titleView.setText(new StringBuilder(String.valueOf(currentDate.year))
				.append("年").append(currentDate.month).append("月"));
		days = new ArrayList<CalendarDay>();
		fillDays(days);
		adapter = new CalendarAdapter(this, context, days);
		gridView.setAdapter(adapter);
	}

	private void fillDays(ArrayList<CalendarDay> list) {
		Calendar c = Calendar.getInstance(Locale.CHINA);
		// Example: if the 1st is a Wednesday, index is 4; for a 30-day month i runs 1 to 33,
		// giving 3 null cells, then days 1 to 30, with day 1 labelled WEEK_NAMES[3].
		c.set(currentDate.year, currentDate.month - 1, 1);
		int index = c.get(Calendar.DAY_OF_WEEK);

		c.set(Calendar.YEAR, currentDate.year);
		c.set(Calendar.MONTH, currentDate.month - 1);
		// The month's length, e.g. 28 or 29 for February depending on the year.
		int dayNumber = c.getActualMaximum(Calendar.DAY_OF_MONTH);

		for (int i = 1; i < index + dayNumber; i++) {
			if (i < index) {
				list.add(null);
			} else {
				CalendarDay day = new CalendarDay(this, currentDate.year,
						currentDate.month, i - index + 1);
				day.setWeekday(WEEK_NAMES[(i - 1) % 7]);
				list.add(day);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_prevMonthButton:
			prevMonth();
			break;
		case R.id.calendar_nextMonthButton:
			nextMonth();
			break;
		}
		titleView.setText(new StringBuilder(String.valueOf(currentDate.year))
				.append("年").append(currentDate.month).append("月"));
		// The previous button is hidden while the start month is shown; without a startDate its
		// visibility is left as it is.
		if (startDate != null) {
			if (currentDate.year != startDate.year
					|| currentDate.month != startDate.month) {
				prevButton.setVisibility(View.VISIBLE);
			} else {
				prevButton.setVisibility(View.INVISIBLE);
			}
		}

		days.clear();
		fillDays(days);
		adapter.notifyDataSetChanged();
	}

	private void nextMonth() {
		// December steps to January of the next year; prevMonth mirrors this.
		if (currentDate.month >= 12) {
			currentDate.month = 1;
			currentDate.year++;
		} else {
			currentDate.month++;
		}
	}

	private void prevMonth() {
		if (currentDate.month <= 1) {
			currentDate.month = 12;
			currentDate.year--;
		} else {
			currentDate.month--;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only in-range days are selected; invalidating makes the grid rebind every cell so the
		// selection shown changes.
		if (isInRange(days.get(position))) {
			selectedDate.copyFrom(days.get(position));
			adapter.notifyDataSetInvalidated();
			if (listener != null) {
				listener.onDayClick(days.get(position));
			}
		}
	}

	/**
	 * 判断日期是否在可选范围内
	 * 
	 * @param day
	 * @return
	 */
	boolean isInRange(CalendarDay day) {
		// Unless both bounds are set, any day counts as in range.
		if (endDate == null || startDate == null) {
			return true;
		}
		if (day == null) {
			return false;
		}
		int adbs = endDate.year - startDate.year;
		if (adbs < 0) {
			return false;
		}
		if (day.year < startDate.year) {
			return false;
		}
		if (day.year > endDate.year) {
			return false;
		}

		// Years strictly between the bounds pass without a day check; only boundary years compare
		// days, since daysBetween works within one year.
		if (day.year != startDate.year && day.year != endDate.year) {
			return true;
		} else {
			if (day.year == startDate.year && day.year == endDate.year) {
				// days1 is the day's day-of-year minus the start's, and days2 is the end's minus
				// the day's; a negative value puts the day outside.
				int days1 = daysBetween(day, startDate);
				int days2 = daysBetween(endDate, day);
				if (days1 < 0 || days2 < 0) {
					return false;
				}
			} else if (day.year == startDate.year) {
				int days1 = daysBetween(day, startDate);
				if (days1 < 0) {
					return false;
				}
			} else if (day.year == endDate.year) {
				int days2 = daysBetween(endDate, day);
				if (days2 < 0) {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * 判断两个日期相隔天数
	 * 
	 * @param day1
	 * @param day2
	 * @return
	 */
	public int daysBetween(CalendarDay day1, CalendarDay day2) {
		// Returns day1's day-of-year minus day2's, e.g. 10 January and 3 January give 7; the years
		// are not compared.
		Date d1 = new Date(day2.year, day2.month - 1, day2.day, 0, 0);
		Date d2 = new Date(day1.year, day1.month - 1, day1.day, 0, 0);
		Calendar c = Calendar.getInstance();
		c.setTime(d1);
		int d1Doy = c.get(Calendar.DAY_OF_YEAR);
		c.setTime(d2);
		int d2Doy = c.get(Calendar.DAY_OF_YEAR);
		return d2Doy - d1Doy;
	}

	public void setStartDate(long startDateTime) {
		// 根据 startDateTime 设置 startDate
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(startDateTime));
		startDate = new CalendarDay(this);
		startDate.year = c.get(Calendar.YEAR);
		startDate.month = c.get(Calendar.MONTH) + 1;
		startDate.day = c.get(Calendar.DATE);

		if (currentDate.year != startDate.year
				|| currentDate.month != startDate.month) {
			prevButton.setVisibility(View.VISIBLE);
		} else {
			prevButton.setVisibility(View.INVISIBLE);
		}
		adapter.notifyDataSetInvalidated();
	}

	public void setEndDate(long endDateTime) {
		// 根据 endDateTime 设置 endDate
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(endDateTime));
		adapter.notifyDataSetInvalidated();
		endDate = new CalendarDay(this);
		endDate.year = c.get(Calendar.YEAR);
		endDate.month = c.get(Calendar.MONTH) + 1;
		endDate.day = c.get(Calendar.DATE);
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * Fields only; the grid shows the new selection on its next rebind.
	 */
	public void setSelectedDate(int year, int month, int day) {
		this.selectedDate.year = year;
		this.selectedDate.month = month;
		this.selectedDate.day = day;
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		this.listener = listener;
	}
}
