/*
 * Keeps a static alias to the activity list owned by BaseActivity and shuts the app down by
 * finishing each listed activity before killing the current process.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.os.Process;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	/**
	 * Same list object as BaseActivity.activityStack, so removals made here are visible there too.
	 */
	private static List<Activity>  activities=BaseActivity.activityStack;
	
	public static void removeActivity(Activity activity){
		activities.remove(activity);
	}
	
	/*退出应用 */
	public static void exitApp(){
		//销毁所有的activities
		for(Activity activity:activities){
			activity.finish();
		}
		com.b.a.b.d( MyApplication.getAppContext());
		Process.killProcess(Process.myPid());
	}
}
