/*
 * Validates a merchant's trade request and, when every check passes, fills empty optional fields
 * and starts WePayActivity for a result, with the TradeInfo attached under TRADE_INFO. pay calls
 * validateInfo first. validateInfo returns the first localized error message it meets, or null,
 * and pay returns that same value. A null return therefore means the pay screen was started and
 * the caller should wait for onActivityResult with its requestCode.
 */
package com.talrinor.wepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.kuang.ui.WePayActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 支付接口
 */
public class WePay {

    /*
     * 常量定义
     */
    public static final String TRADE_INFO = "tradeInfo";
    /**
     * 支付结果
     */
    public static final String PAY_RESULT = "payResult";


    /**
     * 判断输入参数是否合法
     *
     * @return 错误信息，如果校验失败，返回具体错误信息，如果没问题，则返回null
     */
    private static String validateInfo(Context context, TradeInfo tradeInfo) {
        String result = null;
        // Checks run in a fixed order and stop at the first failure, so only one message comes
        // back. For example, an empty merchantSign reports the sign error even when tradeNum is
        // also empty.
        if (TextUtils.isEmpty(tradeInfo.merchantSign)) {
            result = context.getResources().getString(R.string.wepay_verify_merchantsign_error);
        } else if (!TextUtils.isEmpty(tradeInfo.merchantMobile) && !CheckCodeValidator.isMobileValid(tradeInfo.merchantMobile)) {
            // Reached only when merchantMobile is non-empty and CheckCodeValidator rejects it. An
            // empty mobile passes here and is later set to an empty string by pay.
            result = context.getResources().getString(R.string.wepay_verify_mobile_error);
        } else if (TextUtils.isEmpty(tradeInfo.merchantNum)) {
            result = context.getResources().getString(R.string.wepay_verify_merchantnum_error);
        } else if (TextUtils.isEmpty(tradeInfo.tradeNum)) {
            result = context.getResources().getString(R.string.wepay_verify_tradenum_error);
        } else if (TextUtils.isEmpty(tradeInfo.tradeName)) {
            result = context.getResources().getString(R.string.wepay_verify_tradename_error);
        } else if (tradeInfo.tradeTime == null) {
            result = context.getResources().getString(R.string.wepay_verify_tradetime_error);
        } else {

            try {
                // tradeTime must begin with a value in the pattern yyyy-MM-dd HH:mm:ss. The parsed
                // Date is thrown away, since the parse is only a format check.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.parse(tradeInfo.tradeTime);
            } catch (ParseException e) {
                // 格式错误，创建失败
                result = context.getResources().getString(R.string.wepay_verify_tradetime_error);
                // Returns at once so the time error is not replaced by a later amount, currency or
                // notifyUrl error.
                return result;
            }

            // 交易金额
            if (tradeInfo.tradeAmount <= 0) {
                // A zero or negative amount is rejected. Currency and notifyUrl only need to be
                // non-empty.
                result = context.getResources().getString(R.string.wepay_verify_tradeamount_error);
            } else if (TextUtils.isEmpty(tradeInfo.currency)) {
                result = context.getResources().getString(R.string.wepay_verify_currency_error);
            } else if (TextUtils.isEmpty(tradeInfo.notifyUrl)) {
                result = context.getResources().getString(R.string.wepay_verify_notifyUrl_error);
            }

        }

        // Null here means every check passed.
        return result;
    }

    /**
     * 支付请求
     * <p/>
     * 返回处理结果
     * requestCode
     */
    public static String pay(Activity activity, TradeInfo tradeInfo, int requestCode) {

        // The application context is used only to look up the error strings.
        String result = validateInfo(activity.getApplicationContext(), tradeInfo);

        if (TextUtils.isEmpty(result)) {

            // 参数校验成功
            if (TextUtils.isEmpty(tradeInfo.token)) {
                // Each optional field that is null or empty is replaced with an empty string. The
                // pay screen then gets "" rather than null for these fields. This changes the
                // caller's own TradeInfo object.
                tradeInfo.token = "";
            }

            if (TextUtils.isEmpty(tradeInfo.merchantJdPin)) {
                tradeInfo.merchantJdPin = "";
            }

            if (TextUtils.isEmpty(tradeInfo.merchantOuterOrderNum)) {
                tradeInfo.merchantOuterOrderNum = "";
            }

            if (TextUtils.isEmpty(tradeInfo.merchantUserId)) {
                tradeInfo.merchantUserId = "";
            }

            if (TextUtils.isEmpty(tradeInfo.merchantMobile)) {
                tradeInfo.merchantMobile = "";
            }

            if (TextUtils.isEmpty(tradeInfo.merchantRemark)) {
                tradeInfo.merchantRemark = "";
            }

            if (TextUtils.isEmpty(tradeInfo.tradeDescription)) {
                tradeInfo.tradeDescription = "";
            }

            Intent intent = new Intent();

            intent.setClass(activity, WePayActivity.class);
            // The TradeInfo, already changed above, travels to WePayActivity as an extra under
            // TRADE_INFO.
            intent.putExtra(TRADE_INFO, tradeInfo);

            activity.startActivityForResult(intent, requestCode);

            // Null tells the caller the request was accepted and the pay screen has been started.
            return null;
        }

        // A non-null return is the localized validation message, and no activity was started.
        return result;
    }

}
