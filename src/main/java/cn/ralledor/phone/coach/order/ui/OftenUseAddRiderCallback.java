/*
 * Handles the reply to a frequent-rider request made from the order-for-me screen, showing and
 * dismissing the activity's progress dialog around it. On success it replaces the rows stored
 * locally for the current user with the returned riders, each stamped with that user's id. On
 * error it only deletes those rows. Either way it then stores the contact person built by the
 * activity in CoachGlobals and opens AddRiderActivity with source "orderforme".
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;

/**
 * 自己买票-常用乘车人回调-ADD Rider
 */
class OftenUseAddRiderCallback extends TypedResultHandler<OftenUseChange> {
    final OrderForMeActivity activity;
    private final com.ta.f.a.a_2 dataStore;

    OftenUseAddRiderCallback(OrderForMeActivity activity, com.ta.f.a.a_2 dataStore) {
        this.activity = activity;
        this.dataStore = dataStore;
    }

    @Override
    protected void onFirstMessage(String message) {
        activity.progressDialog.show(message);
    }

    @Override
    protected void onSecondMessage(String message) {
        try {
            activity.progressDialog.dismiss(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(OftenUseChange data) {
        ArrayList<OftenUse> localOftenUses = new ArrayList<>();
        localOftenUses.clear();

        TableDao tableDao = new TableDao<>(OftenUse.class);

        String vipid = dataStore.a(VipUser.class).getUserid();
        // The delete condition matches the user id both unquoted and quoted, so rows are removed
        // whichever way vipid was stored.
        tableDao.delete("(vipid=" + vipid + ") or (vipid='" + vipid + "')");

        ArrayList<OftenUse> oftenUses = data.getOftenUses();
        if (oftenUses != null) {
            for (OftenUse oftenUse : oftenUses) {
                // Each rider is tagged with the current user's id before insert, so the next
                // delete for this user also removes it.
                oftenUse.setVipid(vipid);
                tableDao.insert(oftenUse);
            }
            tableDao.release();
        }

        Intent intent = new Intent(activity, AddRiderActivity.class);
        intent.putExtra("source", "orderforme");
        // contactPerson is assigned before startActivity, so it holds the contact built from the
        // current form when the new screen opens.
        CoachGlobals.contactPerson = activity.buildContactPerson();
        activity.startActivity(intent);
    }

    @Override
    protected void onError(String message) {
        // On error this user's stored rows are still cleared, and the same navigation as on
        // success follows.
        TableDao tableDao = new TableDao<>(OftenUse.class);

        String vipid = dataStore.a(VipUser.class).getUserid();
        tableDao.delete("(vipid=" + vipid + ") or (vipid='" + vipid + "')");
        tableDao.release();

        Intent intent = new Intent(activity, AddRiderActivity.class);
        intent.putExtra("source", "orderforme");
        CoachGlobals.contactPerson = activity.buildContactPerson();
        activity.startActivity(intent);
    }
}
