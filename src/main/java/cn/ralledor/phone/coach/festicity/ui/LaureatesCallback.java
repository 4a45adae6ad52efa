/*
 * Handles the Laureates list request for ShakeLotteryActivity. The first and second messages show
 * and dismiss the activity's progress dialog, and errors become toasts. A non-empty list starts a
 * Timer that runs AutoScrollTask over history_list every 100 ms after a 100 ms delay.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.festicity.bean.Laureates;
import cn.ralledor.phone.coach.festicity.view.AutoScrollTask;

import java.util.List;
import java.util.Timer;

class LaureatesCallback extends TypedResultHandler<List<Laureates>> {
  final ShakeLotteryActivity activity;

  LaureatesCallback(ShakeLotteryActivity shakeLotteryActivity) {
    activity = shakeLotteryActivity;
  }

  @Override
  protected void onOtherMessage(Message msg) {
  }

  @Override
  protected void onError(String message) {
    MyApplication.showToast(message);
  }

  @Override
  protected void onSecondMessage(String string) {
    // Any exception from dismiss is printed so it does not escape the callback.
    try {
      this.activity.pd.dismiss(string);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onFirstMessage(String string) {
    this.activity.pd.show(string);
  }

  @Override
  protected void onResult(List<Laureates> laureates_list) {
    if (laureates_list != null && laureates_list.size() > 0) {
      // Type erasure means the list's element type is not checked at runtime, so the first element
      // is tested before scheduling.
      if (laureates_list.get(0) instanceof Laureates) {
        new Timer().schedule(new AutoScrollTask(laureates_list, this.activity.history_list, this.activity), 100, 100);
      }
    }
  }
}
