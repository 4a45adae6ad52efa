package com.talrinor.wepay.widget;

/**
 * 响应键盘状态的变化
 */
public interface KeyboardStateListener {
}
