/*
 * Callback that receives the CalendarDay the user tapped.
 */
package cn.ralledor.phone.app.view;

public interface OnDayClickListener {
	abstract void onDayClick(CalendarDay day);
}
