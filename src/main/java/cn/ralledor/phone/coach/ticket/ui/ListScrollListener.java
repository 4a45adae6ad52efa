/*
 * On any change of the list's scroll state, the activity's open detail view is cleared and its
 * saved mViewHolder is dropped; scroll position updates themselves are ignored.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final SearchSchedulerActivity activity;

	ListScrollListener(SearchSchedulerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.clearDetailView();
		activity.mViewHolder = null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
