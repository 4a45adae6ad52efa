/*
 * Draws a progress indicator that never stops: a thin horizontal track with a bitmap sliding left
 * to right, redrawn about every millisecond.
 */
package com.talrinor.wepay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talrinor.wepay.R;

/**
* 简单的横向progress，点替代
*/
public class CPHorizontalProgressView extends View { 
    private Paint paint = new Paint(); 
    float progress = 0 ;
    private Bitmap loadingBitmap;
    private float density;
    private float right ;

    public CPHorizontalProgressView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wepay_loading_light); 
        density = getResources().getDisplayMetrics().density; 
    } 

    @Override 
    protected void onDraw(Canvas canvas) { 
        right = getRight(); 
        paint.setAntiAlias(true); 
        paint.setColor(getResources().getColor(R.color.wepay_bg_horizontal_progress)); 
        // The track is 2 dp tall, running from 1 dp above to 1 dp below the vertical center.
        canvas.drawRect(new RectF(0, getHeight() / 2 - 1 * density, right, getHeight() / 2 + 1 * density), paint);
        paint.setColor(Color.YELLOW); 
        // The bitmap moves 3 px per frame; once progress reaches right, one frame draws no bitmap
        // and progress restarts at 0.
        if (progress < right) { 
            canvas.drawBitmap(loadingBitmap, progress, getHeight() / 2 - loadingBitmap.getHeight() / 2, null); 
            progress += 3; 
        } else { 
            progress = 0; 
        } 
        // Each draw schedules the next one, which keeps the animation running.
        postInvalidateDelayed(1); 
    } 
}
