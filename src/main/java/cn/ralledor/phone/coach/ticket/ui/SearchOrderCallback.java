/*
 * Stores the pre-order settings returned for a chosen schedule and then opens OrderActivity. Each
 * known key is written to activity.config as its toString text, or as an empty string when
 * missing, so no config value from an earlier schedule survives. Two keys reach CoachGlobals only
 * when present, and the insurance type list replaces CoachGlobals.insureTypes. The chosen
 * WebScheduleVo becomes CoachGlobals.selectedSchedule before the page starts. Errors show the
 * message as a toast, and the dialog opens and closes on the first and second messages.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.common.PushConfig;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import java.util.HashMap;
import java.util.List;

/**
 * 下单前配置信息查询回调，保存配置后进入订单页。
 */
class SearchOrderCallback extends TypedResultHandler<HashMap<String, Object>> {

    private final WebScheduleVo scheduleVo;
    final SearchSchedulerActivity activity;

    SearchOrderCallback(SearchSchedulerActivity activity, WebScheduleVo scheduleVo) {
        this.activity = activity;
        this.scheduleVo = scheduleVo;
    }

    @Override
    protected void onResult(HashMap<String, Object> results) {
        // results must be non-null; a null map throws here before anything is saved.
        if (results.get("mustbuyinsur") != null) {
            activity.config.putString("mustbuyinsur", results.get("mustbuyinsur").toString());
        } else {
            activity.config.putString("mustbuyinsur", "");
        }
        if (results.get("mustbuyinsur") != null) {
            activity.config.putString("mustbuyinsur", results.get("mustbuyinsur").toString());
        } else {
            activity.config.putString("mustbuyinsur", "");
        }
        if (results.get("premium") != null) {
            activity.config.putString("premium", results.get("premium").toString());
        } else {
            activity.config.putString("premium", "");
        }

        if (results.get("myIsrefund") != null) {
            activity.config.putString("myIsrefund", results.get("myIsrefund").toString());
        } else {
            activity.config.putString("myIsrefund", "");
        }

        if (results.get("myIschanging") != null) {
            activity.config.putString("myIschanging", results.get("myIschanging").toString());
        } else {
            activity.config.putString("myIschanging", "");
        }

        if (results.get("myTakewaysval") != null) {
            activity.config.putString("myTakewaysval", results.get("myTakewaysval").toString());
        } else {
            activity.config.putString("myTakewaysval", "");
        }

        if (results.get("maxpassener") != null) {
            // The response key maxpassener is stored under PushConfig.maxPassengerKey, not under
            // its own name.
            activity.config.putString(PushConfig.maxPassengerKey, results.get("maxpassener").toString());
        } else {
            activity.config.putString(PushConfig.maxPassengerKey, "");
        }

        if (results.get("myTakeposition") != null) {
            activity.config.putString("myTakeposition", results.get("myTakeposition").toString());
        } else {
            activity.config.putString("myTakeposition", "");
        }

        if (results.get("myGettickettime") != null) {
            activity.config.putString("myGettickettime", results.get("myGettickettime").toString());
        } else {
            activity.config.putString("myGettickettime", "");
        }

        // Unlike the config keys, these globals stay unchanged when absent, so they may keep a
        // value from an earlier order; myIsinsure feeds ticketTypeId and takeways feeds
        // selectedInsureTypeId.
        if (results.get("myIsinsure") != null) {
            CoachGlobals.ticketTypeId = results.get("myIsinsure").toString();
        }

        if (results.get("takeways") != null) {
            CoachGlobals.selectedInsureTypeId = results.get("takeways").toString();
        }

        if (results.get("insureType") != null) {
            // A present value that is not a List throws ClassCastException; a present but empty
            // list leaves insureTypes cleared, and elements are added without a type check.
            List deliveryTypeVoList = (List) results.get("insureType");
            CoachGlobals.insureTypes.clear();

            if (deliveryTypeVoList != null && deliveryTypeVoList.size() > 0) {
                CoachGlobals.insureTypes.addAll(deliveryTypeVoList);
            }
        }

        Intent intent = new Intent(activity, OrderActivity.class);
        // Set before startActivity, so the global holds this schedule by the time the new page is
        // launched.
        CoachGlobals.selectedSchedule = scheduleVo;

        activity.startActivity(intent);
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onError(String errorMsg) {
        MyApplication.showToast(errorMsg);
    }

    @Override
    protected void onSecondMessage(String msg) {
        // A failing dismiss is printed and swallowed.
        try {
            activity.myDialog.dismiss(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.myDialog.show(msg);
    }

}
