/*
 * Runnable that passes its activity and bundle to ShareUtil.qqShare.shareToQQ with a new
 * ShareListener, so ShareUtil.shareToQQ must have set qqShare before it runs.
 */
package cn.ralledor.phone.app.tool;

import android.app.Activity;
import android.os.Bundle;

class ShareTask implements Runnable{
	
	   private final Bundle bundle;
	   
       private final Activity activity;
       
       ShareTask(Activity activity1,Bundle bundle1){
    	   activity=activity1;
    	   bundle=bundle1;
        }
       
	
	@Override
	public void run() {
		ShareUtil.qqShare.shareToQQ(activity, bundle, new ShareListener(this));
	}

}
