/*
 * Sorts schedules by getPaixunprice from high to low by testing sv2 against sv1; for example,
 * compare(12, 30) returns 1, so 30 comes first.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class PriceDescComparator implements Comparator<WebScheduleVo> {

	@Override
	public int compare(WebScheduleVo sv1, WebScheduleVo sv2) {
		return comparePriceDescending(sv1, sv2);
		 
	}
	
	public int comparePriceDescending(WebScheduleVo sv1, WebScheduleVo sv2) {
		 
		if (sv2.getPaixunprice() > sv1.getPaixunprice())
			return 1;
		if (sv2.getPaixunprice() < sv1.getPaixunprice())
			return -1;
		return 0;
	}
}
