/*
 * Adds one to MoreContentActivity's message count for each broadcast received and shows the count
 * in tv_more_message as "消息中心(n)", with n in red.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

class MessageCountReceiver extends BroadcastReceiver {

	final MoreContentActivity activity;
	
	MessageCountReceiver(MoreContentActivity activity){
		this.activity  = activity;
	}

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (activity.count == 0) {
            activity.tv_more_message.setText("消息中心");
        }
        activity.count = 1 + activity.count;
        // After the increment, count is positive unless it started out negative, so the plain
        // label set above is normally replaced at once.
        if (activity.count > 0) {
        	SpannableString s = new SpannableString("消息中心("
                    + activity.count + ")");
            // The span starts at index 5, just after the four title characters and the opening
            // bracket, and ends before the closing bracket, so in "消息中心(3)" only the 3 is red.
            s.setSpan(new ForegroundColorSpan(Color.RED), 5, s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.tv_more_message.setText(s);
        }
    }

}
