/*
 * Receives the server's lottery strategy as text and stores it as a number in
 * activity.strategylottery. It then loads the history and arms shake detection, so each shake
 * reaches activity.startShake through ShakeListenerCallback. Progress messages show and dismiss
 * the activity's dialog and errors become toasts.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.ShakeDetector;
import cn.ralledor.phone.app.util.TypedResultHandler;

class LotteryStrategyCallback extends TypedResultHandler<String> {
  final ShakeLotteryActivity activity;

  LotteryStrategyCallback(ShakeLotteryActivity shakeLotteryActivity) {
    activity = shakeLotteryActivity;
  }

  @Override
  protected void onOtherMessage(Message msg) {
  }

  @Override
  protected void onFirstMessage(String string) {
    this.activity.pd.show(string);
  }

  @Override
  protected void onSecondMessage(String string) {
    try {
      this.activity.pd.dismiss(string);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResult(String strategy) {
    onStrategyLotteryCount(strategy);
  }

  protected void onStrategyLotteryCount(String result) {
    // A non-numeric result is shown as a toast and strategylottery keeps its previous value, and
    // setup stops.
    try {
      // Integer.parseInt also throws for null, so a null result takes the same path; a number
      // outside 0 to 5 passes here but gets no prize text from LotteryMessageHandler.
      this.activity.strategylottery = Integer.parseInt(result);
    } catch (Exception e) {
      MyApplication.showToast(result);
      return;
    }
    System.out.println("获取中奖数字为：" + this.activity.strategylottery);
    // strategylottery is set before the detector exists, so anything triggered by a shake reads
    // the drawn value.
    this.activity.loadHistory();
    this.activity.shakeListener = new ShakeDetector(this.activity);
    this.activity.shakeListener.setListener(new ShakeListenerCallback(this));
  }

  @Override
  protected void onError(String message) {
    MyApplication.showToast(message);
  }
}
