package com.talrinor.wepay.widget.picker;

/**
 * WheelView 条目点击的监听器（WheelView 只登记，不通知）
 */
public interface OnWheelClickedListener {
}
