/*
 * Loads a feedback text into CoachGlobals.feedback and shows it in a TextView, fetching it from
 * the server only while the cached value is empty.
 */
package cn.ralledor.phone.app.util;

import android.widget.TextView;

import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.api.PlatformConfigLoader;

public class TextLoader {

    private static volatile TextLoader instance;

    String lastUpdated = "start";

    private TextLoader() {
    }

    public static TextLoader getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads.
        if (TextLoader.instance == null) {
            synchronized (TextLoader.class) {
                if (TextLoader.instance == null) {
                    TextLoader.instance = new TextLoader();
                }
            }
        }
        return TextLoader.instance;
    }
        /**
     * 加载文本并显示到view上
     * @param view
     */
    public void loadText(TextView view) {

        // 如果内存中没有 就从服务器下载
        if(CoachGlobals.feedback.equals("")) {
            // The emptiness check is repeated inside the lock. The fetch completes through the
            // callback, so the text appears only once TextLoadCallback stores it.
            synchronized (lastUpdated) {
                if(CoachGlobals.feedback.equals("")) {
                    new PlatformConfigLoader().fetchPlatformConfig(new TextLoadCallback(this,view));
                }
                else
                {
                    view.setText(CoachGlobals.feedback);
                    lastUpdated = String.valueOf(System.currentTimeMillis());
                }
            }
        } else {
            // A null view is allowed on this path and is simply skipped.
            if (view==null) {
                return;
            }
            view.setText(CoachGlobals.feedback);
        }
    }
}
