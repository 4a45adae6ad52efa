package com.talrinor.wepay.widget.picker;

/**
 * WheelView 滚动开始与结束的监听器（WheelView 只登记，不通知）
 */
public interface OnWheelScrollListener {
}
