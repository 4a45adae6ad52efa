/*
 * Background task that reloads MoreContentActivity's messages from sqliteHanler, keeping rows with
 * first=1 in descending id order, then posts MessageCountUpdater to the UI thread.
 */
package cn.ralledor.phone.coach.help.ui;

class MessageLoader implements Runnable {

	final MoreContentActivity activity;
	
	MessageLoader(MoreContentActivity activity){
		this.activity  = activity;
	}

	@Override
	public void run() {
		activity.selectData = activity.sqliteHanler.query(false, "first=1", null, null, "id desc", null);
        activity.sqliteHanler.release();
        // data is cleared and refilled in place, so anything holding the same list object sees the
        // new rows.
        activity.data.clear();
        activity.data.addAll(activity.selectData);
        // View updates must happen on the UI thread, so the count display is handed to
        // runOnUiThread.
        activity.runOnUiThread(new MessageCountUpdater(this));
	}
}
