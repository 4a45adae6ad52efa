/*
 * Handler for paying an unfinished order. The message hooks show and close the screen's progress
 * dialog, and a result is checked before any payment step. A remaining time of "-1" only shows an
 * expired toast; otherwise, when the net name is non-empty, the pay server is asked for phone
 * gateways through a WayOfPayCallback that holds this handler and the result.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.PayUnfinishOrder;

class UnfinishedOrderPayHandler extends TypedResultHandler<PayUnfinishOrder> {


    UnfinishedOrderPayHandler(UnfinishedOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSecondMessage(String msg) {
        try {
            activity.progressDialog.dismiss(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onFirstMessage(String msg) {
        activity.progressDialog.show(msg);
    }
    @Override
    protected void onOtherMessage(Message msg) {
    }

	@Override
	protected void onResult(PayUnfinishOrder result) {
		if("-1".equals(result.getRemainTime())){
			MyApplication.showToast("该未完成订单已经过期");	
		}else{
			if(result.getNetName()==null||"".equals(result.getNetName())){
		}else{
			activity.payServer.createPhoneGateways(new WayOfPayCallback(this,result));
			}
		}
	}

    @Override
    protected void onError(String msg) {

    }


    final UnfinishedOrderActivity activity;
}
