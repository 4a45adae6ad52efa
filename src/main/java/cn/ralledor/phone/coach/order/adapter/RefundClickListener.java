/*
 * Starts a refund for the ticket behind a tapped button by asking the server whether it can be
 * refunded, with RefundCheckCallback handling the reply.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;

import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

class RefundClickListener implements View.OnClickListener {
	final GridViewAdapter gridAdapter;
	OrderApi refundService;
	LoadingDialog loadingDialog;
	RefundClickListener(GridViewAdapter gridViewAdapter) {
		this.gridAdapter = gridViewAdapter;
	}

	@Override
	public void onClick(View v) {
		// A new OrderApi and LoadingDialog are made per tap and kept in fields, because every
		// later callback of this refund reaches them through this listener.
		refundService = new OrderApi();
		loadingDialog = new LoadingDialog(gridAdapter.context,
				refundService);
		
		final Ticket ticket = (Ticket) v.getTag();
		refundService.checkRefundCondition(gridAdapter.orderNo, ticket.getId(),
				new RefundCheckCallback(this,ticket));
	}
}
