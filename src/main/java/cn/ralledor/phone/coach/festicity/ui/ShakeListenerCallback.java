/*
 * Forwards each shake to startShake on the activity held by the LotteryStrategyCallback that
 * created this listener.
 */
package cn.ralledor.phone.coach.festicity.ui;

import cn.ralledor.phone.app.tool.ShakeListener;

class ShakeListenerCallback implements ShakeListener {
  final LotteryStrategyCallback callback;

  ShakeListenerCallback(LotteryStrategyCallback lotteryStrategyCallback) {
    this.callback = lotteryStrategyCallback;
  }

  @Override
  public void onShake() {
    this.callback.activity.startShake();
  }
}
