/*
 * Handler that loads the saved rider list into the add-rider screen. Every hook uses the fixed
 * loadingMessage instead of the text it receives, so show and dismiss always use the same text. A
 * result refills the shared CoachGlobals.oftenUseList in place and hands that same list to the
 * adapter before redrawing.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;

class RiderListHandler extends TypedResultHandler<OftenUseChange> {
    RiderListHandler(AddRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(OftenUseChange changes) {
        try {
            activity.dialog.dismiss(loadingMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is cleared even when the result is null or has no entries, so an empty reply
        // empties the screen instead of keeping the old riders.
        CoachGlobals.oftenUseList.clear();
        if (changes != null && changes.getOftenUses() != null) {
            CoachGlobals.oftenUseList.addAll(changes.getOftenUses());
        }
        activity.adapter.setData(CoachGlobals.oftenUseList);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFirstMessage(String msg) {
        activity.dialog.show(loadingMessage);
    }

    @Override
    protected void onSecondMessage(String msg) {
        try {
            activity.dialog.dismiss(loadingMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOtherMessage(Message msg) {
        // Any other message also shows the loading dialog.
        activity.dialog.show(loadingMessage);
    }

    @Override
    protected void onError(String msg) {
        try {
            activity.dialog.dismiss(loadingMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final AddRiderActivity activity;
    String loadingMessage = "获取乘车人";

}
