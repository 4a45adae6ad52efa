/*
 * Handles the reply to the failed-refund processing request. The raw result is cast to a String,
 * and only the text true marks each ticket with a matching id as not refundable with the refunding
 * status, closes the failure dialog, redraws the grid and clears CoachGlobals.isReady. Any other
 * text closes the dialog, and an error also shows its message as a toast. The loading dialog of
 * the originating RefundClickListener is shown and hidden around the request.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

class RefundTicketCallback extends TypedResultHandler {

	final RefundSubmitListener parent;

	private final Ticket ticket;

	RefundTicketCallback(RefundSubmitListener outer,Ticket ticket) {
		this.parent = outer;
		this.ticket = ticket;
	}

	

	@Override
	protected void onResult(Object o) {
		String result = (String) o;
		
		handleRefundResult(result);
	}

	@Override
	protected void onError(String msg) {
		MyApplication.showToast(msg);
		parent.parent.failDialog.dismiss();

	}

	@Override
	protected void onFirstMessage(String msg) {
		parent.parent.parent.loadingDialog.show(msg);

	}

	@Override
	protected void onSecondMessage(String msg) {
		try {
			parent.parent.parent.loadingDialog.dismiss(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onOtherMessage(Message msg) {

	}

	protected void handleRefundResult(final String result) {
		if ("true".equals(result)) {
			for (int i = 0; i < parent.parent.parent.gridAdapter.tickets.size(); i++) {
				if (parent.parent.parent.gridAdapter.tickets.get(i).getId()
						.equals(ticket.getId())) {
					parent.parent.parent.gridAdapter.tickets.get(i).setIscanrefund(
							false);
					parent.parent.parent.gridAdapter.tickets.get(i).setStateval("退票中");
				}
			}

			// Closing the dialog before notifyDataSetChanged means no dialog stays open over the
			// redrawn grid.
			parent.parent.failDialog.dismiss();
			parent.parent.parent.gridAdapter.notifyDataSetChanged();
			CoachGlobals.isReady = false;
		} else {
			parent.parent.failDialog.dismiss();
		}

	}

}
