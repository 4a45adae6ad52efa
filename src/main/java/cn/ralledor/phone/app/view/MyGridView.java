/*
 * GridView that measures with an AT_MOST height of Integer.MAX_VALUE >> 2, so it grows tall enough
 * to show every row and a parent ScrollView can scroll it.
 */
package cn.ralledor.phone.app.view;

import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(android.content.Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(android.content.Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}
	
	/** 
	 * 重写该方法，达到使GridView适应ScrollView的效果
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
	
}
