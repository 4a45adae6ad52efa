/*
 * Calls the activity's updateReadStatus with its position field, read when run rather than when
 * constructed.
 */
package cn.ralledor.phone.app.ui;

	class PushDetailRunnable implements Runnable {
		final PushDetailActivity activity;

		PushDetailRunnable(final PushDetailActivity pushDetailActivity) {
			activity = pushDetailActivity;
		}

		@Override
		public void run() {
			// 更新已读
			activity.updateReadStatus(activity.position);
		}
	}
