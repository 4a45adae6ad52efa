/*
 * Toggles a drop-down popup under the clicked view. Both the PopupWindow and the clickEnable flag
 * live on the shared ShakeLotteryActivity, so consecutive clicks alternate between dismissing and
 * showing.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.ralledor.phone.R;

class PopupToggleListener implements View.OnClickListener{
	final ShakeLotteryActivity activity;
	PopupToggleListener(ShakeLotteryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Dismisses only when the flag is set and the popup is showing; otherwise a freshly
		// inflated popup is shown, replacing any earlier one.
		if (activity.clickEnable && activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.clickEnable = false;
		} else {
			View view = activity.getLayoutInflater().inflate(R.layout.ticket_roundtripdetails, null, false);
			final WindowManager wm=(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			final int screenHeight = wm.getDefaultDisplay().getHeight();
			wm.getDefaultDisplay().getHeight();
			
			activity.popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			activity.popupWindow.setOutsideTouchable(true);
			activity.popupWindow.setFocusable(false);
			// The vertical offset is a 48th of the display height, e.g. a 1920 px screen places
			// the popup 40 px below the anchor.
			activity.popupWindow.showAsDropDown(v, 0, screenHeight/48);
			activity.clickEnable = true;
		}
	}
}
