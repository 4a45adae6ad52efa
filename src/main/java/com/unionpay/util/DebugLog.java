/*
 * Holds one mutable static flag. The private constructor prevents instances.
 */
package com.unionpay.util;

/**
 * Switch for the report code's debug logging; off unless a caller turns it on.
 */
public final class DebugLog {

    public static boolean enabled = false;

    private DebugLog() {
    }
}
