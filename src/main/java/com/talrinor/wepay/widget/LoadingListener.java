/*
 * Abstract base whose package-private loaded flag CPWebView sets as pages start and finish.
 */
package com.talrinor.wepay.widget;

public abstract class LoadingListener {

    boolean loaded = false;
}
