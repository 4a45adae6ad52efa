/*
 * An in-memory image cache whose single instance is held by InstanceHolder. The package-private
 * constructor keeps code outside this package from creating more.
 */
package com.talrinor.wepay.net;

import com.talrinor.maframe.cache.ImageMemoryCache;

/**
 * 内存内缓存
 */
public final class WePayImageCache extends ImageMemoryCache {

    WePayImageCache(int maxSize) {
        super(maxSize);
    }

    public static WePayImageCache getInstance() {
        return InstanceHolder.instance;
    }

}
