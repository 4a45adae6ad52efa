/*
 * Horizontal row that slides left under a finger to reveal a menu up to menuWidth pixels wide. A
 * host feeds touch events to handleTouch, which drags the view while the move is mostly
 * horizontal. On release it snaps fully open or closed through a Scroller, and computeScroll steps
 * that animation each frame. State changes go to an OnSlideListener, and close snaps the row back
 * to 0.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import cn.ralledor.phone.R;

public class SlideView extends LinearLayout {
	private Context context;
	private Scroller scroller;
	private OnSlideListener listener;
	private LinearLayout content;
	/**
	 * Holds dp until init converts it to pixels, e.g. 120 becomes 240 at density 2.0.
	 */
	private int menuWidth = 120;
	
	//最后手指的x y坐标  
    private int lastX = 0; 
    /**
     * Together with lastX, the previous event's position, stored at the end of every handleTouch
     * call.
     */
    private int lastY = 0; 

	public SlideView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		this.context = getContext();
		scroller = new Scroller(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		// slide_view must contain content_layout, because addItem adds children to it.
		View.inflate(context, R.layout.slide_view, this);
		content = (LinearLayout) findViewById(R.id.content_layout);
		menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth, this.getResources().getDisplayMetrics()));
	}
	
	public void addItem(View view) {
		content.addView(view);
	}
	
	/**
	 * set listener
	 * @param listener
	 */
	public void setListener(OnSlideListener listener) {
		this.listener = listener;
	}
	
	/**
	 * close slide
	 */
	public void close() {
		// Skips starting a zero-length scroll when the row is already closed.
		if(getScrollX() != 0) {
			this.smoothScrollTo(0, 0);
		}
	}

	/**
	 * touch handle
	 * @param event
	 */
	public void handleTouch(MotionEvent event) {
		int x = (int) event.getX();  
        int y = (int) event.getY();  
        int scrollX = getScrollX();
        Log.d("SlideView", "x="+x+"  y="+y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running snap, so the drag starts from where the row is now.
			if(!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if(listener != null) {
				// 1: scrolling started
				listener.onSlideStateChanged(this, 1);
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
            int deltaX = x - lastX;  
            int deltaY = y - lastY;
            // Drags only when horizontal movement is at least twice the vertical: dx 10 with dy 4
            // drags, dx 10 with dy 6 does not.
            if (Math.abs(deltaX) >= Math.abs(deltaY) *2) {
                // A finger moving left (negative deltaX) raises scrollX and reveals the menu; the
                // result is clamped to 0..menuWidth.
                int newScrollX = scrollX - deltaX;  
                if (deltaX != 0) {  
                    if (newScrollX < 0) {  
                        newScrollX = 0;  
                    } else if (newScrollX > menuWidth) {  
                        newScrollX = menuWidth;  
                    }
                    this.scrollTo(newScrollX, 0);
                }  
            }
			break;
			
		case MotionEvent.ACTION_UP:			
			int newScrollX = 0;
			// Opens only past three quarters of the menu: with menuWidth 240, scrollX 181 opens
			// and 180 closes.
			if(scrollX - menuWidth*0.75 > 0) {
				newScrollX = menuWidth;
			}
			this.smoothScrollTo(newScrollX, 0);
			if(listener != null) {
				// 2: menu opened, 0: closed
				listener.onSlideStateChanged(this, newScrollX != 0 ? 2 : 0);
			}
			break;
		}
	
		// Stored for every action, including DOWN, so the first MOVE is measured from the
		// touch-down point.
		lastX = x;
        lastY = y;
	}
	
	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Duration is 3 ms per pixel, so closing from 240 takes 720 ms.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		// True while the animation runs; each frame applies the Scroller's position and asks for
		// another redraw until it ends.
		if(scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
