/*
 * Reacts to order status events for PayResultActivity. onPrepare starts checkOrderResult. The
 * loading and data events record returnMsg and, when the countdown timer exists, call its onFinish
 * at once instead of waiting for it to run out. Every other callback is empty.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.coach.order.pay.PayResultHandler;

class PayOrderStatusHandler extends PayResultHandler {

  PayOrderStatusHandler(PayResultActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onLoading() {
    // returnMsg 2 marks loading and 0 marks data received. The timer's onFinish hands this value
    // to showResultView.
    activity.returnMsg = 2;
    // Without a timer, returnMsg is still recorded but nothing in this handler acts on it.
    if (activity.downTimeTrac != null)
      activity.downTimeTrac.onFinish();
  }

  @Override
  protected void onData(Object data) {
    activity.returnMsg = 0;
    // The status reply carries no share data (data is null), so the ShareBean that initContent
    // made is kept.
    if (activity.downTimeTrac != null)
      activity.downTimeTrac.onFinish();
  }

  final private PayResultActivity activity;

  @Override
  protected void onPrepare() {
    activity.checkOrderResult();
  }

  @Override
  public void onProcessing(String arg0) {
  }

  @Override
  public void onRetry() {
  }

  @Override
  public void onPending(String arg0) {
  }

  @Override
  protected void onEnd() {
  }

  @Override
  public void onSuccess(String arg0) {
  }

  @Override
  public void showError(String arg0) {
  }

  @Override
  protected void onFirstMessage(String arg0) {
  }

  @Override
  protected void onSecondMessage(String arg0) {
  }

  
}
