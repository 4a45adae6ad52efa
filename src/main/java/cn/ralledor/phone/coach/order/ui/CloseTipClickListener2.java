package cn.ralledor.phone.coach.order.ui;

import android.view.View;

class CloseTipClickListener2 implements View.OnClickListener {
    final PayActivity activity;

    CloseTipClickListener2(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
