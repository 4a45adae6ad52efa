/*
 * Downloads the logo image on a worker thread, stores it in the activity's bmp field and passes it
 * to the activity's shareHandler as message 188, which performs the share. Any failure shows a
 * toast and calls the activity's onRightTitleClick with its right title view. The activity submits
 * it after a share button click.
 */
package cn.ralledor.xjphone.wxapi;

import android.graphics.BitmapFactory;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.io.InputStream;
import java.net.URL;

class LogoFetchRunnable implements Runnable {

    final WXEntryActivity activity;

    LogoFetchRunnable(WXEntryActivity wxentryactivity) {
        super();
        activity = wxentryactivity;
    }

    @Override
    public void run() {
        String logo = (new StringBuilder()).append(ApiUrls.webBaseUrl)
                .append("public/www/images/logo.png").toString();
        URL url = null;
        InputStream inputstream = null;
        try {
            url = new URL(logo);
            inputstream = url.openStream();
            // decodeStream yields null for unreadable data; the message then carries null, and
            // shareWebpage sends the share without a thumbnail.
            activity.bmp = BitmapFactory.decodeStream(inputstream);
            Message message = Message.obtain();
            message.obj = activity.bmp;
            message.what = 188;
            activity.shareHandler.sendMessage(message);
        } catch (Exception e) {
            MyApplication.showToast("微信获取应用图标失败");
            activity.onRightTitleClick(activity.rightTitleView);
            e.printStackTrace();
        }
    }
}
