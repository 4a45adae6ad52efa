/*
 * Turns the codes posted by LotteryAnimationRunnable into changes on ShakeLotteryActivity: frame
 * codes swap the image in iv_lottery through showCachedBitmap, and code 10 writes the prize text
 * into tv_result. Codes it does not list are ignored.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cn.ralledor.phone.R;

class LotteryMessageHandler extends Handler {
  final ShakeLotteryActivity activity;

  LotteryMessageHandler(ShakeLotteryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Views are updated here, so this handler must be created on the UI thread, which the
    // no-argument Handler constructor binds it to.
    switch (msg.what) {
      case 10:
        // The "msg" value is the strategy LotteryAnimationRunnable stops on; 1 and 3 mean no prize,
        // 0 and 4 first prize of 3, 2 second of 2, 5 third of 1.
        switch (msg.getData().getInt("msg")) {
          case 0:
            // The template colours the prize label dark and the coupon amount red; Html.fromHtml
            // turns the font tags into styled text, so %2$s with 3 shows a red 3 before the coupon
            // unit.
            this.activity.tv_result.setText(Html.fromHtml(String.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>", new Object[] { "一等奖", Integer.valueOf(3) })));
            break;
          case 1:
            this.activity.tv_result.setText("很遗憾，谢谢您参与！");
            break;
          case 2:
            this.activity.tv_result.setText(Html.fromHtml(String.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>", new Object[] { "二等奖", Integer.valueOf(2) })));
            break;
          case 3:
            this.activity.tv_result.setText("很遗憾，谢谢您参与！");
            break;
          case 4:
            this.activity.tv_result.setText(Html.fromHtml(String.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>", new Object[] { "一等奖", Integer.valueOf(3) })));
            break;
          case 5:
            this.activity.tv_result.setText(Html.fromHtml(String.format("<html><body><font color=\"#27292b\">%1$s</font><font color=\"#F00105\">%2$s</font><font color=\"#27292b\">元优惠券 &#160;&#160;&#160;&#160; </font></body></html>", new Object[] { "三等奖", Integer.valueOf(1) })));
            break;
        }
        break;
      // Frame codes name the cached face by their tens digit: 11 shows b001, 66 shows b006.
      case 11:
        this.activity.showCachedBitmap(R.drawable.b001, this.activity.iv_lottery);
        break;
      case 22:
        this.activity.showCachedBitmap(R.drawable.b002, this.activity.iv_lottery);
        break;
      case 33:
        this.activity.showCachedBitmap(R.drawable.b003, this.activity.iv_lottery);
        break;
      case 44:
        this.activity.showCachedBitmap(R.drawable.b004, this.activity.iv_lottery);
        break;
      case 55:
        this.activity.showCachedBitmap(R.drawable.b005, this.activity.iv_lottery);
        break;
      case 66:
        this.activity.showCachedBitmap(R.drawable.b006, this.activity.iv_lottery);
        break;
    }
  }
}
