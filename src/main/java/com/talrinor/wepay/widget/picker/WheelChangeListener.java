package com.talrinor.wepay.widget.picker;

/**
 * WheelView 当前条目变化的监听器
 */
public interface WheelChangeListener {

	/**
	 * 当前条目变为 index（选卡控件中第一级为卡类型，第二级为银行）
	 */
	void onCardTypeChanged(int index);
}
