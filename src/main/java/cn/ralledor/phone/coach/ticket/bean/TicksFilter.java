/*
 * Mutable filter holder with plain getters and setters. The setters store values without checking
 * them against the ranges in the class comment.
 */
package cn.ralledor.phone.coach.ticket.bean;

/**
 * 班次列表的筛选条件。time 的 1、2、4、8 位分别是 0-5、6-11、12-17、18-23 时发车，
 * 0 表示不按时段筛选；station 的第 i 位是第 i 个出发站，-2 表示不按出发站筛选；
 * onSale 为 true 时只显示可售班次。
 */
public class TicksFilter {
	/**
	 * Bits combine with OR; for example, 6-11 plus 18-23 gives 2 | 8 = 10, and all four slots give
	 * 15.
	 */
	private byte time = 0;
	private int station = -2;
	private boolean onSale = false;

	public byte getTime() {
		return time;
	}

	public void setTime(byte time) {
		this.time = time;
	}

	public int getStation() {
		return station;
	}

	public void setStation(int station) {
		this.station = station;
	}

	public boolean isOnSale() {
		return onSale;
	}

	public void setOnSale(boolean onSale) {
		this.onSale = onSale;
	}
}
