/*
 * Receives the delayed message 0 from ExitConfirm and clears exitPending, which ends the
 * two-second window for a second back press.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Message;

class ExitResetHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ExitConfirm.exitPending = false;
                break;

            default:
                break;
        }
    }
}
