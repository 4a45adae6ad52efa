/*
 * Click handler for ScrollDotView's close button: empties the button's RelativeLayout parent,
 * which removes the button too, then detaches that layout from its own parent.
 */
package cn.ralledor.phone.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ScrollDotCloseClickListener implements View.OnClickListener {
	final ScrollDotView scrollDotView;
	
	ScrollDotCloseClickListener(ScrollDotView scrollDotView) {
		this.scrollDotView = scrollDotView;
	}
	
	public void onClick(View v) {
		RelativeLayout parent = (RelativeLayout) scrollDotView.closeButton.getParent();
		parent.removeAllViews();
		ViewGroup gParent = (ViewGroup) parent.getParent();
		// A layout with no parent is only emptied.
		if(gParent != null) {
			gParent.removeView(parent);
		}
	}
}
