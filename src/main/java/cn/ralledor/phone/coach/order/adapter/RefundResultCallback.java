/*
 * Handles the reply to the refund request sent from the details dialog. When the reply's issame
 * flag and check result are both true, it toasts the message, marks the matching ticket as not
 * refundable with the refunded status, closes the dialog, redraws the grid and clears
 * CoachGlobals.isReady; any other check result only closes the dialog. When issame is false it
 * shows a fee-mismatch toast and stores the server's fee on RefundCheckCallback for the next
 * confirm, leaving the dialog open.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Refundinfo;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.util.ArrayList;

class RefundResultCallback extends TypedResultHandler<Refundinfo> {

	final ConfirmRefundListener parent;

	private final Refundinfo refundInfo;

	RefundResultCallback(ConfirmRefundListener outer,Refundinfo result) {
		this.parent = outer;
		this.refundInfo = result;
	}

	@Override
	protected void onError(String msg) {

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

	@Override
	protected void onResult(Refundinfo rt) {
		if (rt.getIssame()) {
			if (("true".equals(rt.getCheckresult()))) {
				MyApplication.showToast(rt
						.getCheckmess());
				ArrayList<Ticket> tlist = parent.parent.parent.gridAdapter.orders
						.getTicket();
				// Matches ids with StringUtils.isEqual over the order's ticket list, then updates
				// the entry at the same index in the adapter's list.
				for (int i = 0; i < tlist.size(); i++) {
					if (StringUtils.isEqual(tlist.get(i)
									.getId(), refundInfo.getTicketid())) {
						parent.parent.parent.gridAdapter.tickets.get(i).setIscanrefund(
								false);
						parent.parent.parent.gridAdapter.tickets.get(i).setStateval(
								"已退票");
					}

				}

				parent.parent.confirmDialog.dismiss();
				parent.parent.parent.gridAdapter.notifyDataSetChanged();
				CoachGlobals.isReady = false;
			} else {
				parent.parent.confirmDialog.dismiss();
			}
		} else {
			MyApplication.showToast("退票代理服务费不一致，请重新操作");
			// Stored through String.valueOf rather than formatPrice, so ConfirmRefundListener
			// sends this text as it stands on the next confirm.
			parent.parent.refundFee = String.valueOf(rt.getREFUNDcost());
		}
	}
}
