/*
 * Supplies CalendarView with one cell per CalendarDay and reuses recycled cells through a
 * ViewHolder stored in each view's tag. A null entry in the list gives an invisible cell. Colors
 * and visibility are set again on every bind from the view's range check, selected date and today
 * date, so a recycled cell keeps no stale look.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.xjphone.R;

import java.util.ArrayList;

class CalendarAdapter extends BaseAdapter {
	final CalendarView calendarView;
	private Context context;
	private ArrayList<CalendarDay> days;
	private LayoutInflater inflater;

	/**
	 * The list is taken raw and not copied; null becomes an empty list, so getCount returns 0.
	 */
	public CalendarAdapter(CalendarView calendarView, Context context, ArrayList days) {
		super();
		this.calendarView = calendarView;
		this.context = context;
		if (days != null) {
			this.days = days;
		} else {
			this.days = new ArrayList<CalendarDay>();
		}

		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return days.size();
	}

	public Object getItem(int position) {
		return days.get(position);
	}

	/**
	 * The position is the id, so ids change when the list changes.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// The first bind inflates the cell and caches its views; the root must be a RelativeLayout
		// for the cast below.
		if (convertView == null) {
			view = inflater.inflate(2130903068, null);
			holder = new ViewHolder();
			holder.dayNumber = (TextView) view.findViewById(R.id.textDay);
			holder.lunarText = (TextView) view.findViewById(R.id.lunar);
			holder.markText = (TextView) view.findViewById(R.id.mark);
			holder.background = (RelativeLayout) view;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		CalendarDay date = days.get(position);
		// INVISIBLE hides the cell but keeps its slot in the layout.
		if (date == null) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
			holder.dayNumber.setText(date.day + "");
			holder.lunarText.setText("");
			holder.lunarText.setText(date.lunarText);
			
			if(calendarView.isInRange(days.get(position))){
				holder.dayNumber.setTextColor(context.getResources().getColor(2131099694));
				holder.lunarText.setTextColor(context.getResources().getColor(2131099694));
			}else{
				holder.dayNumber.setTextColor(0xCCCCCCCC);
				holder.lunarText.setTextColor(0xCCCCCCCC);
			}
			// Runs after the range colors, so a selected day always shows white text.
			if(calendarView.selectedDate.isSameDay(date)){
				holder.background.setBackgroundResource(2130837631);
				holder.dayNumber.setTextColor(0xffffffff);
				holder.lunarText.setTextColor(0xffffffff);
				holder.markText.setTextColor(0xffffffff);
			}else{
				holder.background.setBackgroundResource(2130837632);
				holder.markText.setTextColor(context.getResources().getColor(2131099692));
			}
			// Today shows only the mark text; the number and lunar text are hidden.
			if(calendarView.todayDate.isSameDay(date)){
				holder.markText.setVisibility(View.VISIBLE);
				holder.dayNumber.setVisibility(View.INVISIBLE);
				holder.lunarText.setVisibility(View.INVISIBLE);
			}else{
				holder.markText.setVisibility(View.INVISIBLE);
				holder.dayNumber.setVisibility(View.VISIBLE);
				holder.lunarText.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}
}
