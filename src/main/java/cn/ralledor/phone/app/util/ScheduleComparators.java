package cn.ralledor.phone.app.util;

import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

public class ScheduleComparators {
	/**
	 * Shared stateless comparators; the date ones never return 0, even for equal dates.
	 */
	public static final Comparator<WebScheduleVo> PRICE_ASC = new PriceAscComparator();
	public static final Comparator<WebScheduleVo> PRICE_DESC = new PriceDescComparator();
	public static final Comparator<WebScheduleVo> DEPART_DATE_DESC = new DepartDateDescComparator();
	public static final Comparator<WebScheduleVo> DEPART_DATE_ASC = new DepartDateAscComparator();

}
