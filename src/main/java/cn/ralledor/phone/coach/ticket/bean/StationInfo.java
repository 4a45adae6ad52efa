/*
 * One response page: the total row count and the station records it holds.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.util.List;

public class StationInfo {
	public int totalrows;
	public List<Citys> data;
}
