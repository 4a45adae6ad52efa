/*
 * Runs on the looper of the thread that built it, the activity's creation thread, and turns
 * message 188 from the logo fetchers into a WeChat web-page share using the activity's URL, title,
 * text, logo bitmap and the scene in sso.
 */
package cn.ralledor.xjphone.wxapi;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.AppLog;

class ShareHandler extends Handler {

    final WXEntryActivity activity;

    ShareHandler(WXEntryActivity wxentryactivity) {
        super();
        activity = wxentryactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 188:// 分享
                System.out.println((new StringBuilder("shareURl_share:"))
                        .append(activity.shareURL).toString());
                cn.ralledor.xjphone.wxapi.WXEntryActivity.shareWebpage(activity.shareURL,
                        activity.title, activity.weixinsh, activity.bmp, 120, 120, activity.sso);
                if (activity.progressDialog != null) {
                    try {
                        // Dismissing after sendReq closes the dialog opened before the fetch; a
                        // failure here is only logged.
                        activity.progressDialog.dismiss("微信分享...");
                    } catch (Exception e) {
                        AppLog.error("WXEntryActivity", e.toString());
                    }
                }
                break;

            default:
                break;
        }
    }
}
