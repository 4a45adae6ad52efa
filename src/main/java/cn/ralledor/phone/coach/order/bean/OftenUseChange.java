/*
 * Holds one page from the server. Only oftenUses can be read back here; count and message have
 * setters only.
 */
package cn.ralledor.phone.coach.order.bean;

import java.util.ArrayList;

/**
 * One page of frequent passengers from the server: the passengers, the page count, and a message
 * set when the page is empty.
 */
public class OftenUseChange {
	private ArrayList<OftenUse> oftenUses;// 常用乘车人
	private int count;// 总页数
	private String message;// 没有乘车人时的提示

	public ArrayList<OftenUse> getOftenUses() {
		return oftenUses;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show here.
	 */
	public void setOftenUses(ArrayList<OftenUse> oftenUses) {
		this.oftenUses = oftenUses;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
