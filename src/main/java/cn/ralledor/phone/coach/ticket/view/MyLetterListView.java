/*
 * Draws a vertical index strip of 23 labels and turns touches on it into label selections.
 * dispatchTouchEvent maps the touch height to a label index, stores it in selectedIndex, notifies
 * the OnLetterSelectListener and invalidates. onDraw then paints each label in its own row,
 * highlighting selectedIndex and switching colors and background while pressed. Lifting the finger
 * clears the selection.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralledor.phone.R;

/** 
 * Function: (自定义-字母滚动条). <br/> 
 */  

public class MyLetterListView extends View {
	/**
	 * 字母处理监听器,使用回调方式实现监听.
	 */  
	OnLetterSelectListener listener;
	/**
	 * 所有字母.
	 */  
	String[] letters = new String[] { "历","A", "B", "C", "D", "E", "F", "G", "H", "J",
			 "K", "L", "M", "N", "P", "Q", "R", "S", "T", 
			 "W", "X", "Y", "Z" };
	/**
	 * 当前的位置.
	 */  
	int selectedIndex=-1;
	/**
	 * 画笔对象.
	 */  
	 Paint paint = new Paint();
	 /**
	  * 屏幕信息对象.
	  */  
	 private int screenWidth;
	 private int screenHeight;
	 
	/**
	 * 是否按下.
	 */  
	boolean pressed = false;

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
     @SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获取高度
		int height = getHeight();
		// 获取宽度
		int width = getWidth();
		// 获取每个item的单元格高度
		int singleHeight = height / letters.length;
        // Only screenWidth is used below: above 1000 it selects the 30 px text size, and exactly
        // 960 selects the raised baseline.
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        screenHeight=getResources().getDisplayMetrics().heightPixels;
        // The pressed background is set here while drawing; ACTION_UP in dispatchTouchEvent
        // restores the other drawable.
        if (pressed) {
			// 设置标签按下时的背景颜色
			setBackgroundResource(R.drawable.sidebar_background);
		}
		// Rows are height / 23 by integer division, e.g. 700 / 23 = 30 px, so leftover pixels stay
		// empty at the bottom; each label's baseline is the bottom of its row.
		for (int i = 0; i < letters.length; i++) {			
			// Entry 0 gets its own style: orange, bold, and on narrower screens a size of 18
			// instead of 17.
			if (i==0) {
				if (pressed) {
					// 设置手指触摸时文字的颜色
					paint.setColor(Color.parseColor("#ffffff"));
				}else {
					paint.setColor(Color.parseColor("#f39001"));
				}
				
				// 设置字体加粗
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				if (screenWidth>1000) {
					paint.setTextSize(30);
				}else{
					paint.setTextSize(18);
				}		                			
				// 设置抗锯齿
				paint.setAntiAlias(true); 				
				// 获取单个字母width
				float letterWidth = paint.measureText(letters[i]);
				// Centers the text horizontally; width / 2 is integer division, so an odd width
				// loses half a pixel.
				float xPos = width / 2 - letterWidth / 2;				
				float yPos;
				if (screenWidth==960) {
					// The baseline sits 0.3 of a row above the row's bottom, e.g. with 30 px rows
					// entry 2 is drawn at 81 instead of 90.
					yPos	= (float) (singleHeight * (i - 0.3) + singleHeight);	
				}else {
					yPos	= singleHeight  * i+singleHeight ;  // 找中间值，不用去挠头
				}
		
								
				canvas.drawText(letters[i], xPos, yPos, paint);
			}else{
			// 设置手指触摸时文字的颜色
							if (pressed) {
								// 设置手指触摸时文字的颜色
								paint.setColor(Color.parseColor("#ffffff"));
							}else {
								paint.setColor(Color.parseColor("#3E91E7"));
							}
							if (screenWidth>1000) {
								paint.setTextSize(30);
							}else{
								paint.setTextSize(17);
							}		                			
							// 设置抗锯齿
							paint.setAntiAlias(true); 				
					// selectedIndex is -1 when nothing is chosen, so no label matches it.
					if (i == selectedIndex) {
							    // 选中的字母变色并加粗
							    paint.setColor(Color.parseColor("#0954a8"));
								paint.setFakeBoldText(true); 					    
					}
					// 获取单个字母width
					float letterWidth = paint.measureText(letters[i]);
					float xPos = width / 2 - letterWidth / 2;
					float yPos;
					if (screenWidth==960) {
						yPos	= (float) (singleHeight * (i - 0.3) + singleHeight);	
					}else {
						yPos	= singleHeight  * i+singleHeight ;  // 找中间值，不用去挠头
					}
				
					canvas.drawText(letters[i], xPos, yPos, paint);
			}
		
			// Clears color, size, typeface, anti-aliasing and fake bold, so the selected label's
			// bold does not spill onto the next label.
			paint.reset();
		}
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
               final int action = event.getAction();
	       final float y = event.getY();
	       final int oldSelectedIndex = selectedIndex;
	       final OnLetterSelectListener l = listener;
	       // Maps y to a row, e.g. height 690 and y 95 give (int)(95 / 690 * 23) = 3, which is
	       // "C"; a y slightly above the view truncates toward 0.
	       final int index = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed=true;
			if (oldSelectedIndex != index) {
				// Index 0 and out-of-range rows are ignored, so entry 0 is never selected; without
				// a listener, the selection is not updated at all.
				if (l != null && index > 0 && index < letters.length) {
					l.onLetterSelected(letters[index]);
					selectedIndex = index;
					invalidate();
				}
			}			
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != index) {
				if (l != null && index > 0 && index < letters.length) {
					l.onLetterSelected(letters[index]);
					selectedIndex = index;
					invalidate();
				}
			}				
			break;
		case MotionEvent.ACTION_UP:
			// 设置背景颜色
			setBackgroundResource(R.drawable.label_notselect);
			pressed=false;
            selectedIndex=-1;
			invalidate();
			break;
		}
		// Every event is consumed and super is not called, so onTouchEvent is not reached from
		// here. Other actions, such as ACTION_CANCEL, leave pressed and selectedIndex unchanged.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	
	
	
}
