/*
 * Handles the confirm button of the refund details dialog by sending the refund request for the
 * checked ticket through the shared OrderApi, with RefundResultCallback handling the reply.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;

import cn.ralledor.phone.coach.order.bean.Refundinfo;

class ConfirmRefundListener implements View.OnClickListener {
	final RefundCheckCallback parent;
	private final Refundinfo refundInfo;

	ConfirmRefundListener(RefundCheckCallback outer,Refundinfo result) {
		this.parent = outer;
		this.refundInfo = result;
	}

	@Override
	public void onClick(View v) {
		String ticketid = refundInfo.getTicketid();
		String orderno = refundInfo.getOrderno();
		// Sends the fee last stored on RefundCheckCallback, which RefundResultCallback overwrites
		// when the reply says it differs.
		parent.parent.refundService.refundTicket(orderno, ticketid,
				parent.refundFee, new RefundResultCallback(ConfirmRefundListener.this,refundInfo));
	}
}
