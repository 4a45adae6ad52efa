/*
 * Sets OrderForMeActivity's premium count from the selected spinner item, 0 when the item text
 * equals the compared literal and 1 for any other text. It then sets the licence field hint and
 * recomputes the price.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

import cn.ralledor.phone.coach.common.CoachGlobals;

class PremiumSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final OrderForMeActivity activity;

    PremiumSelectedListener(OrderForMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(
            android.widget.AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // toString is called on the item, so a null item throws here.
        if ("".equals(parent.getItemAtPosition(position).toString())) {
            activity.mPremiumcount = 0;
            if (!"2".equals(CoachGlobals.selectedInsureTypeId)) {
                activity.lisence_orderforme.setHint("");
            } else {
                activity.lisence_orderforme.setHint("");
            }
        } else {
            activity.mPremiumcount = 1;
            activity.lisence_orderforme.setHint("");
        }
        // updatePrice runs after mPremiumcount is set, so the price reflects the new selection.
        activity.updatePrice();
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}
