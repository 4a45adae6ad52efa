/*
 * Timer started in the activity's onRestart; its ticks do nothing and only the end matters. When
 * it ends outside a login flow, it logs the friend and result flags and closes the activity if
 * onResp has not yet set isHaveResult.
 */
package cn.ralledor.xjphone.wxapi;

import android.os.CountDownTimer;

import cn.ralledor.phone.app.util.AppLog;

class RestartCountdown extends CountDownTimer {

    final WXEntryActivity activity;

    RestartCountdown(WXEntryActivity wxentryactivity, long l, long l1) {
        super(l, l1);
        activity = wxentryactivity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        if (!activity.isWXLogin) {
            AppLog.info("WXEntryActivity",
                    (new StringBuilder("onRestart:isFriend=")).append(activity.isFriend)
                            .append(" isHaveResult=").append(activity.isHaveResult).toString());
            if (!activity.isHaveResult) {
                System.out.println("未获取到分享结果");
                activity.finish();
            }
        }
    }
}
