/*
 * Reacts to StyleConfigActivity's push switch: the new state goes to appSettings.a under
 * "onOroff", then Baidu PushManager resumes work when on and stops work when off.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.app.view.OnSwitchCheckedListener;
import cn.ralledor.phone.app.view.SwitchButton;

import com.baidu.android.pushservice.PushManager;

class PushSwitchListener implements OnSwitchCheckedListener {

	final StyleConfigActivity activity;
	
	PushSwitchListener(StyleConfigActivity activity){
		this. activity = activity;
	}

	@Override
	public void onCheckedChanged(SwitchButton sButton, boolean isOpen) {
		if(isOpen){
            activity.appSettings.a("onOroff", isOpen);
			PushManager.resumeWork(activity);
		}else{
			// 解除绑定
            activity.appSettings.a("onOroff", isOpen);
			PushManager.stopWork(activity);
		}
	}

}
