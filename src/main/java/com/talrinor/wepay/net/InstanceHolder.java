/*
 * Holds the single WePayImageCache, created on first use and sized at a quarter of the app's
 * memory class in bytes; for example, a 64 MB class gives 16777216.
 */
package com.talrinor.wepay.net;

import android.app.ActivityManager;
import android.content.Context;

import com.talrinor.wepay.core.AppConfig;

/**
 * 网络图片缓存单例
 */
final class InstanceHolder {
    public static WePayImageCache instance = new WePayImageCache(((ActivityManager) AppConfig.sAppContext.getSystemService(Context.ACTIVITY_SERVICE))
            .getMemoryClass() * 1024 * 1024 / 4);
}
