/*
 * Closes the payment tip dialog and then hands control to the activity's gotoMybus365.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;

class PayTipGotoMybusListener implements View.OnClickListener {
  final DrawLottryActivity activity;

  PayTipGotoMybusListener(DrawLottryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.tipDialogPay.dismiss();
    this.activity.gotoMybus365();
  }
}
