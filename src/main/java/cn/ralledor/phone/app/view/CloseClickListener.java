/*
 * Click handler that removes the close button's RelativeLayout parent: it empties that layout,
 * which drops the button too, then detaches the layout from its own parent if it has one.
 */
package cn.ralledor.phone.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class CloseClickListener implements View.OnClickListener {
	final PageScrollView scrollView;
	
	CloseClickListener(PageScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	public void onClick(View v) {
		// The cast throws ClassCastException if the button's parent is not a RelativeLayout.
		RelativeLayout parent = (RelativeLayout) scrollView.closeButton.getParent();
		parent.removeAllViews();
		ViewGroup gParent = (ViewGroup) parent.getParent();
		if(gParent != null) {
			gParent.removeView(parent);
		}
	}
}
