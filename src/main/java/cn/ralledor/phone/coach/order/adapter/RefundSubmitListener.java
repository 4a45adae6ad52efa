/*
 * Handles the confirm button of the check-failure dialog: only when the check reply's subcode is
 * 1007 does it ask the server to process the failed refund for this ticket, with
 * RefundTicketCallback handling the reply, and any other subcode just closes the dialog.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;

import cn.ralledor.phone.coach.order.bean.Refundinfo;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

class RefundSubmitListener implements View.OnClickListener {
	final RefundCheckCallback parent;

	private final Refundinfo refundInfo;

	private final Ticket ticket;

	RefundSubmitListener(RefundCheckCallback outer,Refundinfo result, Ticket ticket) {
		this.parent = outer;
		this.refundInfo = result;
		this.ticket = ticket;
	}

	@Override
	public void onClick(View v) {
		if ("1007".equals(refundInfo.getSubcode())) {
			String ticknum = ticket.getId();
			String orderno = parent.parent.gridAdapter.orderNo;
			parent.parent.refundService
					.refundFailProcess(orderno, ticknum, new RefundTicketCallback(this,ticket));
		} else {
			parent.failDialog.dismiss();
		}
		
	}
}
