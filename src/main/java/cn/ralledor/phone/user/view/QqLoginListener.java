/*
 * Receives the outcome of QQ authorization. On completion it stores the returned openid on the
 * fragment, then requests the user's profile with a QqUserInfoListener, which reads that openid.
 * Cancelling shows a toast, and errors are ignored.
 */
package cn.ralledor.phone.user.view;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralledor.phone.app.tool.MessageUtil;

class QqLoginListener implements IUiListener {
    final LoginFragment fragment;
    QqLoginListener(LoginFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onError(UiError error) {

    }
    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            // A missing openid key throws here: the trace is printed, qqopenid keeps its previous
            // value, and the profile request still goes ahead.
            fragment.qqopenid = (String) json.get("openid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.mInfo.getUserInfo(new QqUserInfoListener(fragment));
    }
    @Override
    public void onCancel() {
        MessageUtil.showToast(fragment.activity, "取消第三方登录");
    }
}
