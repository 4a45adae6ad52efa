/*
 * Sorts three schedules whose price order differs from their departure order, so each comparator's
 * result shows which field it reads and in which direction.
 */
package cn.ralledor.phone.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ScheduleComparatorsTest {

	private static WebScheduleVo schedule(double price, long depart) {
		WebScheduleVo vo = new WebScheduleVo();
		vo.setPaixunprice(price);
		vo.setPaixundepartdate(depart);
		return vo;
	}

	private static List<String> sorted(List<WebScheduleVo> list, java.util.Comparator<WebScheduleVo> order) {
		// Sorting a copy leaves the input list in its original order for each of the four
		// comparators.
		List<WebScheduleVo> copy = new ArrayList<WebScheduleVo>(list);
		Collections.sort(copy, order);
		List<String> out = new ArrayList<String>();
		for (WebScheduleVo vo : copy) {
			// Each schedule becomes "price@depart". The double price prints with a decimal point,
			// so 32 shows as 32.0.
			out.add(vo.getPaixunprice() + "@" + vo.getPaixundepartdate());
		}
		return out;
	}

	@Test
	public void schedulesSortByPriceAndByDepartureBothWays() {
		List<WebScheduleVo> list = Arrays.asList(schedule(45.5, 1300), schedule(32, 900), schedule(58, 1100));
		assertEquals(Arrays.asList("32.0@900", "45.5@1300", "58.0@1100"), sorted(list, ScheduleComparators.PRICE_ASC));
		assertEquals(Arrays.asList("58.0@1100", "45.5@1300", "32.0@900"), sorted(list, ScheduleComparators.PRICE_DESC));
		assertEquals(Arrays.asList("32.0@900", "58.0@1100", "45.5@1300"), sorted(list, ScheduleComparators.DEPART_DATE_ASC));
		assertEquals(Arrays.asList("45.5@1300", "58.0@1100", "32.0@900"), sorted(list, ScheduleComparators.DEPART_DATE_DESC));
	}
}
