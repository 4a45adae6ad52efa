/*
 * Runs on the UI thread after MessageLoader has refilled MoreContentActivity.data, setting count
 * to the list size and rendering it into tv_more_message.
 */
package cn.ralledor.phone.coach.help.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.ralledor.phone.R;

class MessageCountUpdater implements Runnable {

    final MessageLoader loader;
	
	MessageCountUpdater(MessageLoader loader){
		this.loader = loader;
	}

    @Override
    public void run() {
    	// Unlike MessageCountReceiver, which increments, this replaces count with the number of
    	// stored messages.
    	loader.activity.count = loader.activity.data.size();
        if (loader.activity.count == 0) {
            loader.activity.tv_more_message.setText(loader.activity.getString(R.string.message));
        }
        if (loader.activity.count > 0) {
        	SpannableString s = new SpannableString("消息中心(" + loader.activity.count + ")");
            // These are the same span bounds as in MessageCountReceiver, so only the number
            // between the brackets is red.
            s.setSpan(new ForegroundColorSpan(Color.RED), 5, s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loader.activity.tv_more_message.setText(s);
        }
    }
}
