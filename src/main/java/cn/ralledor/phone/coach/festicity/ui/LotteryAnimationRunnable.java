/*
 * Plays the lottery animation on the calling thread: it posts frame codes to activity.handler with
 * sleeps between them, then posts code 10 with the drawn strategy under "msg". The shared
 * activity.counter decides both the frame and the stopping point, so its value at start matters,
 * and the sleeps mean run must stay off the UI thread.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.os.Bundle;
import android.os.Message;

class LotteryAnimationRunnable implements Runnable {
  final ShakeLotteryActivity activity;

  LotteryAnimationRunnable(ShakeLotteryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    int[] results = { 1, 3 };
    (new int[2])[1] = 4;
    // The face to stop on is the strategy the server drew (LotteryStrategyCallback).
    int result = this.activity.strategylottery;
    // cycle through the six frames, slowing down towards the end
    while (this.activity.counter < 55 + result) {
      Message message = new Message();
      switch (this.activity.counter % 6) {
        case 0:
          message.what = 66;
          break;
        case 1:
          message.what = 11;
          break;
        case 2:
          message.what = 22;
          break;
        case 3:
          message.what = 33;
          break;
        case 4:
          message.what = 44;
          break;
        case 5:
          message.what = 55;
          break;
      }
      this.activity.counter++;
      this.activity.handler.sendMessage(message);
      // Counter is already incremented here: below 50 waits 200 ms, 51 to 54 wait 400 ms, 50 and
      // 55 or more wait 600 ms; an interrupted sleep is only printed and the loop goes on.
      try {
        if (this.activity.counter < 50) {
          Thread.sleep(200);
        } else if (this.activity.counter <= 50 || this.activity.counter >= 55) {
          Thread.sleep(600);
        } else {
          Thread.sleep(400);
        }
      } catch (Exception e) {
        System.out.println("抽奖" + e.getMessage());
      }
    }
    Message message2 = new Message();
    message2.what = 10;
    Bundle bundle = new Bundle();
    bundle.putInt("msg", result);
    message2.setData(bundle);
    this.activity.handler.sendMessage(message2);
  }
}
