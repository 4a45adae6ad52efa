/*
 * Callback that ShareTask hands to the QQ SDK. Cancel and completion do nothing, and any error
 * shows a toast asking the user to install the QQ client.
 */
package cn.ralledor.phone.app.tool;

import cn.ralledor.phone.MyApplication;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareListener implements IUiListener{
	final ShareTask shareTask;
	
	 ShareListener (ShareTask shareTask1){
	  shareTask=shareTask1;	
	 }
	
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		
	}

	@Override
	public void onError(UiError e) {
		MyApplication.showToast("请先安装qq客户端");
		
	}

	
}
