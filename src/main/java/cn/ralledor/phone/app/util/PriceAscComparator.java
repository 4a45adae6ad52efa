/*
 * Sorts schedules by getPaixunprice from low to high, returning -1, 0 or 1; for example, prices 12
 * and 30 give -1, so 12 comes first.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class PriceAscComparator implements Comparator<WebScheduleVo> {

	@Override
	public int compare(WebScheduleVo sv1, WebScheduleVo sv2) {
		return comparePrice(sv1, sv2);
		 
	}
 
	public int comparePrice(WebScheduleVo sv1, WebScheduleVo sv2) {
		 
		if (sv1.getPaixunprice() > sv2.getPaixunprice())
			return 1;
		if (sv1.getPaixunprice() < sv2.getPaixunprice())
			return -1;
		return 0;
	}
}
