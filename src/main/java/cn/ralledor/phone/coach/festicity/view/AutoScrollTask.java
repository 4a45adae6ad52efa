/*
 * Timer task that keeps a list scrolling. The constructor attaches a LaureateListAdapter over the
 * items. Each timer tick posts a message to AutoScrollHandler, which performs the scroll on the
 * handler's thread rather than the timer thread.
 */
package cn.ralledor.phone.coach.festicity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.List;
import java.util.TimerTask;

public class AutoScrollTask<T> extends TimerTask {

    ListView listView;
    Context context;
    /** 根据不同情况，来设置差值  */
    int scrollStep = 2;
    private List<T> items;
    
    /**
     * The handler takes the looper of the thread that constructs the task, so that thread is where
     * scrolling runs.
     */
    private Handler handler = new AutoScrollHandler(this);

    @SuppressWarnings("unchecked")
    public AutoScrollTask(List<T> items, ListView listView, Context context) {
    	this.listView = listView;
        this.context = context;
        this.items = items;
        listView.setAdapter(new LaureateListAdapter(this,items));
    }

    /** 将滚动view的任务推送到handle中执行了，此行代码滚动 */
    @Override
    public void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

}
