/*
 * Sorts schedules by getPaixundepartdate from earliest to latest using comparisons instead of
 * subtraction; for example, dates 5 and 9 give -1, so 5 comes first.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class DepartDateAscComparator implements Comparator<WebScheduleVo> {

	@Override
	public int compare(WebScheduleVo sv1, WebScheduleVo sv2) { 
		return compareDepartDate(sv1, sv2);
	}	
	
	public int compareDepartDate(WebScheduleVo sv1, WebScheduleVo sv2) {
		
		// Equal dates give 0 in either order, so ties compare consistently.
		if(sv1.getPaixundepartdate() > sv2.getPaixundepartdate())
			return 1;
		
		if(sv1.getPaixundepartdate() < sv2.getPaixundepartdate())
			return -1;
		
		return 0;
		 
	}
}
