/*
 * Wraps user information requests. fetchUserInfo builds params holding the uid and sends them
 * through the inherited executeRequest, which adds the access_token entry and the listener.
 */
package cn.ralledor.phone.weibo;

import android.util.SparseArray;

import com.sina.weibo.sdk.c.g;
import com.sina.weibo.sdk.c.h;

/**
 * @Description：用户信息接口
 */
public class WeiboUserApi extends WeiboApiBase
{
    /**
     * Endpoint table keyed by small integers. Static, so it is filled once per class load; only
     * key 0 is read in this class.
     */
    private static final SparseArray<String> urlMap = new SparseArray<String>();

    static
    {
        urlMap.put(0, "https://api.weibo.com/2/users/show.json");
        urlMap.put(1, "https://api.weibo.com/2/users/domain_show.json");
        urlMap.put(2, "https://api.weibo.com/2/users/counts.json");
    }

    public WeiboUserApi(com.sina.weibo.sdk.a.a_2 token)
    {
        super(token);
    }

    /**
     * 根据用户Id获取用户信息
     * 
     * @param uid 用户id
     * @param listener 异步请求回调接口
     */
    public void fetchUserInfo(long uid, g listener)
    {
        h params = new h();
        params.a("uid", uid);
        // Key 0 selects the users/show endpoint, and the listener reaches the request only through
        // executeRequest.
        executeRequest(urlMap.get(0), params, "", listener);
    }
}
