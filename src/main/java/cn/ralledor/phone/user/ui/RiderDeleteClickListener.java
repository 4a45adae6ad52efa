/*
 * Sends a delete-passenger request for the activity's selected ou, using the user id from the
 * stored VipUser, and passes a RiderDeleteCallback that updates the list when the server answers.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.user.bean.VipUser;

class RiderDeleteClickListener implements View.OnClickListener {
    final RiderManagerActivity activity;

    RiderDeleteClickListener(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String oftenUseId = this.activity.ou.getId();
        VipUser vipUser = MyApplication.initUserStore().a(VipUser.class);
        this.activity.server.deletePassenger(vipUser.getUserid(), oftenUseId, new RiderDeleteCallback(this));
    }
}
