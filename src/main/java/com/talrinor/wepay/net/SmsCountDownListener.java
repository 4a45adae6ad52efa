package com.talrinor.wepay.net;

/**
 * 定时器回调监听器
 */
public interface SmsCountDownListener {
    /**
     * 结束时调用
     */
    void onFinished();

    /**
     * 剩余时间
     *
     * @param seconds
     */
    void onTick(long seconds);
}
