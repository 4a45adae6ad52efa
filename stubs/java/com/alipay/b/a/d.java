/*
 * Stand-in for the Alipay secure-pay service: the callback the app hands the service. The
 * stand-in service never calls back, so it declares nothing.
 */
package com.alipay.b.a;

public interface d {
}
