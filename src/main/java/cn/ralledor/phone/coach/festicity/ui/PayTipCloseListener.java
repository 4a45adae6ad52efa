/*
 * Closes the payment tip dialog, then returns result code 101 with the activity's intent to the
 * caller and finishes DrawLottryActivity.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;

class PayTipCloseListener implements View.OnClickListener {
  final DrawLottryActivity activity;

  PayTipCloseListener(DrawLottryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.tipDialogPay.dismiss();
    this.activity.setResult(101, this.activity.intent);
    this.activity.finish();
  }
}
