/*
 * Receives the server's answer to a refund check for one ticket and opens the matching dialog. A
 * check result of true builds a details dialog with price, premium, fee and refund amount whose
 * confirm button leads to ConfirmRefundListener; false opens a dialog with the server message
 * whose confirm button leads to RefundSubmitListener; any other value only shows that message as a
 * toast. The first and second messages show and hide the loading dialog held by the
 * RefundClickListener. The dialogs and the refund fee stay in package fields so the button
 * listeners and later callbacks can dismiss the dialogs and reuse the fee.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.Refundinfo;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

class RefundCheckCallback extends TypedResultHandler<Refundinfo> {

	final RefundClickListener parent;

	private String originalPrice;

	private String refundAmount;

	private String premiumFee;

	

	/**
	 * Assigned only in the true branch of onResult; DismissDialogListener and RefundResultCallback
	 * dismiss it.
	 */
	ConfirmDialog confirmDialog;
	/**
	 * Assigned only in the false branch of onResult; CancelDialogListener, RefundSubmitListener
	 * and RefundTicketCallback dismiss it.
	 */
	ConfirmDialog failDialog;
	private final Ticket ticket;

	RefundCheckCallback(RefundClickListener outer,Ticket ticket) {
		this.parent = outer;
		this.ticket = ticket;
	}

	@Override
	protected void onError(String msg) {

	}

	@Override
	protected void onFirstMessage(String msg) {
		parent.loadingDialog.show(msg);

	}

	@Override
	protected void onSecondMessage(String msg) {
		try {
			// Any exception from dismissing is printed and swallowed so this callback does not
			// propagate it.
			parent.loadingDialog.dismiss(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onOtherMessage(Message msg) {

	}
	/**
	 * Formatted fee shown in the dialog; ConfirmRefundListener sends it, and RefundResultCallback
	 * replaces it with the server's fee when the two differ.
	 */
	String refundFee;
	@Override
	protected void onResult(final Refundinfo result) {
		if ("true".equals(result.getCheckresult())) {
			String displayName = ticket.getUsername();
			originalPrice = parent.gridAdapter.formatPrice(result.getOriprice());
			refundFee = parent.gridAdapter.formatPrice(result.getREFUNDcost());
			refundAmount = parent.gridAdapter.formatPrice(result.getRefundMONEY());
			// Premium text of exactly 0.0 is shown as 0.00 without parsing; other text is parsed,
			// so 15 becomes 15.00 and non-numeric text makes parseDouble throw
			// NumberFormatException.
			if ("0.0".equals(result.getPremium())) {
				premiumFee = "0.00";
			} else {
				premiumFee = parent.gridAdapter.formatPrice(Double.parseDouble(result.getPremium()));
			}
			// The character entities are non-breaking spaces that pad the short labels, and the
			// refund amount is set in red.
			Spanned spanned = Html
					.fromHtml("<p style='text-align:left;'>"
							+ "退票人姓名:"
							+ displayName
							+ "<br><br>"
							+ "原&#160;&#160;&#160;&#160;"
							+ "票&#160;&#160;&#160;&#160;"
							+ "价:"
							+ "¥"
							+ originalPrice
							+ "<br><br>"
							+ "保&#160;&#160;&#160;&#160;"
							+ "险&#160;&#160;&#160;&#160;" + "费:¥" + premiumFee
							+ "<br><br>" + "退票代理服务费:" + "¥" + refundFee
							+ "<br><br>" + "退&#160;&#160;" + "还&#160;金&#160;额:"
							+ "<font color='red'>" + "¥" + refundAmount
							+ "</font>" + "<br><br>" + "到&#160;&#160;"
							+ "账&#160;时&#160;间:3-15个工作日" + "</p>");
			confirmDialog = new ConfirmDialog(
					parent.gridAdapter.context,
					"请确认退票信息",
					spanned,
					new String[] { "取消", "确认" },
					new View.OnClickListener[] {
							new DismissDialogListener(RefundCheckCallback.this),
							new ConfirmRefundListener(RefundCheckCallback.this,result) });
			confirmDialog.show();
		} else if ("false".equals(result.getCheckresult())) {
			failDialog = new ConfirmDialog(
					parent.gridAdapter.context,
					"退票提示",
					result.getCheckmess(),
					new String[] { "取消", "确认" },
					new View.OnClickListener[] {
							new CancelDialogListener(RefundCheckCallback.this),
							new RefundSubmitListener(RefundCheckCallback.this,result, ticket) });
			failDialog.show();
		} else {
			MyApplication
					.showToast(result
							.getCheckmess());
		}
	}
	
}
