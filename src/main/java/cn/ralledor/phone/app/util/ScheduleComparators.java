/*
 * Exposes the four package-private schedule comparators as public constants, so code outside this
 * package sorts through them, for example Collections.sort(list, PRICE_DESC).
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

public class ScheduleComparators {
	/**
	 * Shared stateless comparators; equal prices or dates compare as 0.
	 */
	public static final Comparator<WebScheduleVo> PRICE_ASC = new PriceAscComparator();
	public static final Comparator<WebScheduleVo> PRICE_DESC = new PriceDescComparator();
	public static final Comparator<WebScheduleVo> DEPART_DATE_DESC = new DepartDateDescComparator();
	public static final Comparator<WebScheduleVo> DEPART_DATE_ASC = new DepartDateAscComparator();

}
