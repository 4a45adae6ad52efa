/*
 * Stand-in for the Alipay secure-pay service interface (a billing service bound over a
 * ServiceConnection). The app only holds it; the stand-in offers no calls.
 */
package com.alipay.b.a;

public interface a_2 {
}
