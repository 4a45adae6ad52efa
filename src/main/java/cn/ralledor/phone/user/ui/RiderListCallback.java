/*
 * Applies a passenger-list response to RiderManagerActivity. The activity's data list is refilled
 * in place with the returned OftenUses, handed to the adapter and redrawn, and the no-result view
 * is shown when nothing came back or the request failed. onFirstMessage and onSecondMessage show
 * and dismiss the progress dialog.
 */
package cn.ralledor.phone.user.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;

import java.util.ArrayList;
import java.util.List;

class RiderListCallback extends TypedResultHandler<OftenUseChange> {
    final RiderManagerActivity activity;

    RiderListCallback(RiderManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onResult(OftenUseChange oftenUseChage) {
        List list;
        List list2 = new ArrayList();
        list2.clear();
        // A null list from the server is treated as empty, so data is cleared and the empty view
        // shown rather than addAll failing on null.
        if (oftenUseChage.getOftenUses() != null) {
            list = oftenUseChage.getOftenUses();
        } else {
            list = list2;
        }

        // Clearing and refilling the same list keeps the reference that other classes read, such
        // as RiderDeleteCallback.
        this.activity.data.clear();
        this.activity.data.addAll(list);
        this.activity.adapter.setData(this.activity.data);
        this.activity.adapter.notifyDataSetChanged();
        if (this.activity.data == null || this.activity.data.size() <= 0) {
            // An empty list shows the empty view.
            this.activity.rv_noresult.setVisibility(View.VISIBLE);
        } else {
            this.activity.rv_noresult.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onError(String data) {
        this.activity.rv_noresult.setVisibility(View.VISIBLE);
        MyApplication.showToast(data);
    }

    @Override
    protected void onFirstMessage(String s) {
        this.activity.pd.show(s);
    }

    @Override
    protected void onSecondMessage(String data) {
        try {
            this.activity.pd.dismiss(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOtherMessage(Message message) {

    }
}
