/*
 * Sorts schedules by getPaixundepartdate from latest to earliest by testing sv2 against sv1; for
 * example, compare(5, 9) returns 1, so 9 comes first.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class DepartDateDescComparator implements Comparator<WebScheduleVo> {

	@Override
	public int compare(WebScheduleVo sv1, WebScheduleVo sv2) { 
		return compareDepartDateDescending(sv1, sv2);
	}
	
	
	public int compareDepartDateDescending(WebScheduleVo sv1, WebScheduleVo sv2) {
		
		// Equal dates compare as 0.
		if(sv2.getPaixundepartdate() > sv1.getPaixundepartdate())
			return 1;
		if(sv2.getPaixundepartdate() == sv1.getPaixundepartdate())
			return 0;
		
		return -1;
		 
	}
}
