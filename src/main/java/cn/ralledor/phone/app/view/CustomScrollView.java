/*
 * ScrollView that calls the ScrollViewListener's onScroll on each scroll change where the visible
 * height plus the scroll offset reaches the vertical scroll range, that is, at the bottom.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private ScrollViewListener listener;

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 当滚动的最底部改变 为真实的滚动底部（即view的高度）
		if (listener != null
				&& this.getHeight() + getScrollY() >= this
						.computeVerticalScrollRange()) {
			// Example: height 800 and range 2000 fire on every change with scrollY 1200 or more.
			listener.onScroll(this);
		}
	}
}
