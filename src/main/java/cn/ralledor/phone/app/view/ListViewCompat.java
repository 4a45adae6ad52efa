/*
 * ListView that passes each touch event to the SlideView of the last pressed row before handling
 * it normally. On ACTION_DOWN the row under the finger is found, and its item, cast to
 * PushMessage, supplies that SlideView, so every item must be a PushMessage.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.ralledor.phone.app.bean.PushMessage;

public class ListViewCompat extends ListView
{  
    /**
     * Kept between events; a down outside every row leaves the previous row's SlideView in place.
     */
    private SlideView Item;  
  
    public ListViewCompat(Context context)
    {  
        super(context);  
    }  
      
    public ListViewCompat(Context context, AttributeSet attrs)  
    {  
        super(context, attrs);  
    }  
  
    public ListViewCompat(Context context, AttributeSet attrs, int defStyle)  
    {  
        super(context, attrs, defStyle);  
    }  
  
    @Override  
    public boolean onTouchEvent(MotionEvent event)  
    {  
        switch(event.getAction())  
        {  
        case MotionEvent.ACTION_DOWN:  
            int x = (int) event.getX();  
            int y = (int) event.getY();  
            // pointToPosition returns INVALID_POSITION for points not on a row.
            int position = pointToPosition(x, y); 
            
            Log.e("ListViewCompat", "postion="+position);
            if(position != INVALID_POSITION)  
            {  
            	PushMessage data = (PushMessage) getItemAtPosition(position);  
                Item = data.slideView;  
                Log.e("ListViewCompat", "FocusedItemView="+Item);
            }
        default:
        	break;
        }  
        
        if(Item != null)  
            Item.handleTouch(event);  
          
        return super.onTouchEvent(event);  
    }  
}
