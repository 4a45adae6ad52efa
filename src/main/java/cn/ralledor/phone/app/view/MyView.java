/*
 * Sends -1 to the OnPositionChangedListener on the first layout, and -3 whenever the bottom edge
 * becomes smaller than at the previous layout. It sends -2 once when the bottom grows again after
 * such a drop.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 根据布局底部位置的变化通知监听器
 */
public class MyView extends View {
	private boolean laidOut;
	private boolean scrolledUp;
	private int lastBottom;
	private OnPositionChangedListener listener;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut) {
			laidOut = true;
			// lastBottom keeps the previous bottom, so each layout is compared with the one before
			// it.
			lastBottom = bottom;

			if (listener != null) {
				listener.onPositionChanged(-1);
			}
		}

		// On the first layout lastBottom was just set to bottom, so neither check fires.
		if (laidOut && lastBottom > bottom) {
			scrolledUp = true;

			if (listener != null) {
				listener.onPositionChanged(-3);
			}
		}

		// Example: bottoms 900, 700, 800, 850 give -1, -3, -2, then nothing.
		if (laidOut && scrolledUp && lastBottom < bottom) {
			scrolledUp = false;
			if (listener != null) {
				listener.onPositionChanged(-2);
			}
		}
		lastBottom = bottom;
	}

}
