/*
 * ScrollView whose touch interception also depends on a GestureDetector built around a
 * HorizontalScrollDetector for this view.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {
	private GestureDetector gestureDetector;

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context,
				new HorizontalScrollDetector(this));
	}

	// 仅在父类拦截且手势检测器也处理该事件时拦截
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && short-circuits, so the detector is only fed events the ScrollView would intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
}
