/*
 * Downloads the logo on a worker thread for a share whose scene initContent already chose, stores
 * it in the activity's bmp field and posts it as message 188 to shareHandler. Any exception shows
 * a toast, prints the trace and calls onRightTitleClick with the right title view.
 */
package cn.ralledor.xjphone.wxapi;

import android.graphics.BitmapFactory;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.io.InputStream;
import java.net.URL;

class LogoFetchTask implements Runnable {

    final WXEntryActivity activity;

    LogoFetchTask(WXEntryActivity wxentryactivity) {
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
            activity.bmp = BitmapFactory.decodeStream(inputstream);
            Message message = Message.obtain();
            message.obj = activity.bmp;
            message.what = 188;
            // Posting to shareHandler moves the share call onto the handler's thread, which also
            // dismisses the loading dialog.
            activity.shareHandler.sendMessage(message);
        } catch (Exception e) {
            MyApplication.showToast("微信获取应用图标失败");
            e.printStackTrace();
            activity.onRightTitleClick(activity.rightTitleView);
        }
    }
}
