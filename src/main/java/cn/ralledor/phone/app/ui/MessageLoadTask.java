package cn.ralledor.phone.app.ui;

import android.view.View;

/**
 * Queries messages newest first on a pool thread and copies them into activity.data on the UI thread. The adapter
 * is only built on the UI thread when at least one message exists.
 */
class MessageLoadTask implements Runnable {

	final MessageCenterActivity activity;

	MessageLoadTask(MessageCenterActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void run() {
		activity.selectData = activity.sqliteHanler.query(false, null, null, null, "id desc", null);
		activity.sqliteHanler.release();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.data.clear();
				activity.data.addAll(activity.selectData);
				if (activity.data.size() > 0 && activity.data != null) {
					new AdapterSetTask(MessageLoadTask.this).run();

				} else {
					activity.lv_messagecenter.setVisibility(View.GONE);
					activity.tv_nomessage.setVisibility(View.VISIBLE);
				}
			}
		});

	}
}
