/*
 * Shows a list of dates, one row each. Each item is a "|" separated string whose first field is a
 * yyyy-MM-dd date and whose second is a weekday label. getView shows both, plus a lunar day
 * computed by DateFormats. One shared CalenderItemClickListener is attached to each row's
 * clickable layout. It reads items, context and sourceName directly from this adapter.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.coach.common.CoachGlobals;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历的适配器
 * 
 */
public class CalenderListViewAdapter extends BaseAdapter {
	ArrayList<String> items;
	Context context;
	private String currentItem;
	String sourceName;
	private String[] dateParts;
	/**
	 * Shared by all rows; the listener finds its row through the position tag instead of through
	 * separate listener instances.
	 */
	private View.OnClickListener clickListener = new CalenderItemClickListener(this);
	private int styleIndex;// 样式

	public CalenderListViewAdapter(Context context, String sourceName, ArrayList<String> items) {
		this.items = items;
		this.sourceName = sourceName;
		this.context = context;
		styleIndex = CoachGlobals.maxPassengerCount;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View v = null;
		currentItem = items.get(position);
		if (convertView == null) {

			v = LayoutInflater.from(context).inflate(R.layout.favorite_date_city_item, null);
			viewHolder = new ViewHolder();
			v.setTag(viewHolder);
			viewHolder.calender_item = (TextView) v.findViewById(R.id.calender_item);
			viewHolder.tv_lunnar_item = (TextView) v.findViewById(R.id.tv_lunnar_item);
			viewHolder.tv_week_item = (TextView) v.findViewById(R.id.tv_week_item);
			viewHolder.ll_woakaka = (LinearLayout) v.findViewById(R.id.ll_woakaka);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		// A null item leaves a recycled row showing its previous text and tag.
		if (currentItem != null) {
			dateParts = currentItem.split("\\|");
			String dayString = dateParts[0].trim();
			String day [] = dayString.split("-");
			// Integer.valueOf throws NumberFormatException if a date part is not numeric, for
			// example when there are spaces around the dashes.
			int y = Integer.valueOf(day[0]);
			int m=  Integer.valueOf(day[1]);
			int d = Integer.valueOf(day[2]);
		    Calendar canlendar = Calendar.getInstance();
		    canlendar.set(Calendar.YEAR, y);// 年
		    // Calendar months are zero based, so a text month of 3 becomes 2, which is March; the
		    // time of day stays at the current time.
		    canlendar.set(Calendar.MONTH, m-1);// 月
		    canlendar.set(Calendar.DATE, d);// 日
		    DateFormats lunner = new DateFormats(canlendar);
			viewHolder.calender_item.setText(dateParts[0]);
			viewHolder.tv_week_item.setText(dateParts[1]);
			viewHolder.tv_lunnar_item.setText(lunner.getLunarDay());
			viewHolder.ll_woakaka.setOnClickListener(clickListener);
			// The tag is reset on every bind so a recycled row reports its new position to the
			// listener.
			viewHolder.ll_woakaka.setTag(position);
			
			
		}
		return v;
	}

	public static class ViewHolder {
		TextView calender_item;
		TextView tv_week_item;
		TextView tv_lunnar_item;
		LinearLayout ll_woakaka;
	}
}
