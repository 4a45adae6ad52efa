/*
 * Handles the Weibo authorization outcome. On success it builds a token from the bundle, but only
 * continues when the token is non-null and token.a() returns true. It then records the parsed id
 * on the fragment and fetches the profile through a WeiboUserInfoListener. The other two callbacks
 * log or show a toast.
 */
package cn.ralledor.phone.user.view;

import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.d;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.weibo.WeiboUserApi;

class WeiboAuthListener implements d {
    final LoginFragment fragment;
    WeiboAuthListener(LoginFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void a(Bundle bundle) {
        a_2 token = a_2.a(bundle);
        if (token != null && token.a()) {
            // Long.parseLong throws NumberFormatException if token.b() is not a decimal number,
            // and nothing here catches it.
            fragment.sinaOpenId = Long.parseLong(token.b());
            WeiboUserApi userAPI = new WeiboUserApi(token);
            userAPI.fetchUserInfo(fragment.sinaOpenId, new WeiboUserInfoListener(fragment));
        }
    }
    @Override
    public void a(com.sina.weibo.sdk.b.c e) {
        Log.v("mSystem", "微博客户端异常：" + e.getMessage());
        MyApplication.showToast("该手机未安装微博客户端");
    }
    @Override
    public void a() {
        MyApplication.showToast("取消授权");
    }
}
