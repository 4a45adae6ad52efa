package com.unionpay.util;

public class ReportUtil {

    static void initialize() { }
}
