/*
 * Closes the query progress dialog by its tag text. Any exception from dismiss is printed and not
 * rethrown from the delayed runnable.
 */
package cn.ralledor.phone.ui;

class TicketQueryDismissTask implements Runnable {
	final TicketQueryCallback callback;

	TicketQueryDismissTask(TicketQueryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			callback.activity.progressDialog.dismiss("班次查询中");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
