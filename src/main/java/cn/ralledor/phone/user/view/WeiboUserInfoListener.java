/*
 * Parses the Weibo profile JSON into gender, screen name and id, and maps the gender to the
 * server's numeric code. It then logs in through loginServer.bindWeChatLogin, using the fragment's
 * handler.
 */
package cn.ralledor.phone.user.view;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoListener implements com.sina.weibo.sdk.c.g {
    final LoginFragment fragment;
    WeiboUserInfoListener(LoginFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void a(String response) {
        String gender = null;
        String nickname = null;
        String id = null;
        try {
            JSONObject json = new JSONObject(response);
            // getString throws JSONException when a key is absent, so all three keys must be
            // present.
            gender = json.getString("gender");
            nickname = json.getString("screen_name");
            // A parse failure leaves the remaining fields null; the login below is then skipped.
            id = json.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // gender codes for the server: 1 male, 0 female, -1 unknown
        if (TextUtils.isEmpty(gender)) {
            gender = "-1";
        } else if ("m".equals(gender)) {
            gender = "1";
        } else if ("w".equals(gender)) {
            gender = "0";
        }
        fragment.loginServer.bindWeChatLogin("" + id, gender, nickname, fragment.handler);
    }

    /**
     * Request errors are ignored, so no login is attempted and nothing is shown.
     */
    @Override
    public void a(com.sina.weibo.sdk.b.c e) {
    }
}
