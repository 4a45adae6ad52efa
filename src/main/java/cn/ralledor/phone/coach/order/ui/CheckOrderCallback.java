/*
 * Handles the order check that OrderActivity runs before submitting. The progress dialog follows
 * the two messages, and an error is toasted with a prefix. Any result other than the string
 * "false" goes on to submitOrderWithInsure.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;

/**
 * 运行检查订单业务过程的执行器
 */
class CheckOrderCallback extends TypedResultHandler {
	final OrderActivity activity;
	CheckOrderCallback(OrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onResult(Object result) {
		onCheckResult((String)result);
	}
	
	@Override
	protected void onOtherMessage(Message msg) {
		
	}
	
	protected void onCheckResult(String data) {
		// Only the exact text "false" stops submission; null or any other text, "true" included,
		// proceeds.
		if (!"false".equals(data)){
			activity.submitOrderWithInsure();
		}
	}
	
	@Override
	protected void onError(String errorMessage) {
		MyApplication.showToast("检查订单异常:" + errorMessage);
	}
	
	@Override
	protected void onFirstMessage(String addMessage) {
		activity.progressDialog.show(addMessage);
	}

	@Override
	protected void onSecondMessage(String addMessage) {
		try {
			activity.progressDialog.dismiss(addMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
