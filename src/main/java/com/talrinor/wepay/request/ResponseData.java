package com.talrinor.wepay.request;

/**
 * 支付平台接口返回数据的类型：ImageClient 和 TypedResponseHandler 检查结果数据是否属于此类型。
 */
public class ResponseData {
}
