/*
 * Handler that stores the share data returned for the result screen and then opens its share
 * dialog. Before the dialog shows, a share address that does not begin with "http" is expanded
 * into a full page address on ApiUrls.wwwUrl.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;

class ShareUrlHandler extends TypedResultHandler<ShareBean> {


    ShareUrlHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.dialog.show(msg);
    }

    @Override
    protected void onSecondMessage(String msg) {
        try {
            activity.dialog.dismiss(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOtherMessage(Message result) {

    }

    @Override
    protected void onResult(ShareBean result) {
        activity.sharebean = result;
        // Only the first four characters are compared, so both "http" and "https" addresses stay
        // as they are. For example, "abc123" has the prefix "abc1" and becomes ApiUrls.wwwUrl +
        // "abc123" + ".html".
        String url1 = activity.sharebean.getShareurl().substring(0, 4);
        if (!"http".equals(url1)) {
            url1 = ApiUrls.wwwUrl + result.getShareurl() + ".html";
            activity.sharebean.setShareurl(url1);
        }
        AppLog.fastDebug("getURl:" + result.getShareurl());
        activity.showShareDialog();
    }

    @Override
    protected void onError(String msg) {
        MyApplication.showToast(msg);
    }

    final PayResultActivity activity;
}
