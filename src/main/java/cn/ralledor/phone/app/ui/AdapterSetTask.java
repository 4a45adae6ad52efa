/*
 * Runnable that builds a new MessageCenterAdapter for the load task's activity and attaches it to
 * that activity's list; MessageLoadTask runs it on the UI thread.
 */
package cn.ralledor.phone.app.ui;

class AdapterSetTask implements Runnable {

	final MessageLoadTask loadTask;

	AdapterSetTask(MessageLoadTask loadTask1) {
		this.loadTask = loadTask1;
	}

	@Override
	public void run() {
		loadTask.activity.mSlideAdapter = new MessageCenterAdapter(loadTask.activity);
		loadTask.activity.lv_messagecenter.setAdapter(loadTask.activity.mSlideAdapter);

	}

}
