/*
 * Turns a tapped row into edit mode: the tapped OftenUse is passed to setMsg with 0, the title
 * changes to the edit caption, the right title button is hidden and the title theme is checked
 * again.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.coach.order.bean.OftenUse;

class RiderEditClickListener implements AdapterView.OnItemClickListener {
    final RiderManagerActivity activity;

    RiderEditClickListener(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        OftenUse oftenUse = (OftenUse) this.activity.adapter.getItem(position);
        this.activity.setMsg(oftenUse, 0);
        this.activity.setTitle("修改常用乘车人");
        // Hides the right title button in edit mode.
        this.activity.rightTitleView.setVisibility(View.GONE);
        this.activity.checkTitleTheme();
    }
}
