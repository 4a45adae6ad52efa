/*
 * A response handler that only keeps the DrawLottryActivity it reports to; all handling is
 * inherited.
 */
package cn.ralledor.phone.coach.festicity.ui;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

class DrawLottryHelper extends BaseResponseHandler {
  final DrawLottryActivity activity;

  DrawLottryHelper(DrawLottryActivity activity) {
    this.activity = activity;
  }
}
