/*
 * Set through XListView.setXListViewListener. Neither callback fires again until its matching stop
 * call.
 */
package cn.ralledor.phone.app.view.xlistview;

/**
 * XListView 的回调：下拉松手后刷新，或要求加载更多
 */
public interface IXListViewListener {

	void onRefresh();

	void onLoadMore();
}
