/*
 * A base class for request wrappers. executeRequest returns early when authInfo, params or
 * listener is null, or when the URL or HTTP method is empty. Otherwise it adds an access_token
 * entry taken from authInfo.c() and passes everything to com.sina.weibo.sdk.c.a_2.a.
 */
package cn.ralledor.phone.weibo;

import android.text.TextUtils;

import com.sina.weibo.sdk.c.g;
import com.sina.weibo.sdk.c.h;

/**
 * @Description：所有Api的父类，提供执行网络请求的通用方法。
 */
public abstract class WeiboApiBase
{
    private static final String logTag = WeiboApiBase.class.getName();

    protected com.sina.weibo.sdk.a.a_2 authInfo;

    public WeiboApiBase(com.sina.weibo.sdk.a.a_2 token)
    {
        authInfo = token;
    }

    protected void executeRequest(String url, h params, String httpMethod,
            g listener)
    {
        // On a failed check nothing is sent and this method never calls the listener.
        if ((authInfo == null) || TextUtils.isEmpty(url) || (params == null)
                || TextUtils.isEmpty(httpMethod) || (listener == null))
        {
            com.sina.weibo.sdk.d.a_2.c(logTag, "Argument error!");
            return;
        }

        // The access_token entry is added just before sending, so subclasses build params without
        // it.
        params.a("access_token", authInfo.c());
        com.sina.weibo.sdk.c.a_2.a(url, params, httpMethod, listener);
    }
}
