/*
 * Shows the result of a station search in StationActivity in one of two ways chosen by showToast.
 * When true, the adapter's rows are replaced in place. When false, the results go to setMsg and a
 * new StationFragment is shown. Toasts appear only when showToast is false, and the dialog is used
 * only when loadType is above 30.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.view.StationFragment;

import java.util.ArrayList;

/**
 * 查询站点结果回调。
 */
class StationQueryCallback extends TypedResultHandler<ArrayList<Citys>> {

    final StationActivity activity;
    private final boolean showToast;
    private final int loadType;

    StationQueryCallback(StationActivity activity, boolean showToast, int loadType) {
        this.activity = activity;
        this.showToast = showToast;
        this.loadType = loadType;
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(ArrayList<Citys> results) {
        // A null or empty result clears the adapter in both modes; only the false mode also shows
        // 没有查到客运站信息.
        if (results == null || results.size() == 0) {
            if (!showToast) {
                MyApplication.showToast("没有查到客运站信息");
            }
            activity.adapter.clearData();

        } else {
            if (showToast) {
                activity.adapter.clearData();
                activity.adapter.addData(results);
            } else {
                activity.setMsg(results, 0);
                StationFragment stationFragment = new StationFragment();
                activity.replaceFragment(stationFragment);
            }
        }
    }

    @Override
    protected void onError(String errorMsg) {
        if (!showToast) {
            MyApplication.showToast(errorMsg);
        }
    }

    @Override
    protected void onSecondMessage(String msg) {
        // e.g. loadType 31 shows and dismisses the dialog while 30 or less leaves it untouched;
        // dismiss failures are ignored.
        if (loadType > 30) {
            try {
                activity.dialog.dismiss(msg);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onFirstMessage(String msg) {
        if (loadType > 30) {
            activity.dialog.show(msg);
        }
    }
}
