/*
 * Both features are driven from touch and scroll events. onTouchEvent resizes the zero-height
 * header row while the list top is visible and decides on release whether to refresh;
 * onScrollStateChanged or a footer click asks for more. The refreshing and loadingMore flags block
 * repeat callbacks until the owner calls stopRefresh or stopLoadMore. Any outer scroll listener is
 * stored and fed every event, because the list itself is the registered one.
 */
package cn.ralledor.phone.app.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和加载更多的列表。第 0 行是刷新头：在顶部下拉超过 60dp 后松手回调 onRefresh，
 * 直到 stopRefresh。最后一行是“查看更多”：点击或停在列表底部时回调 onLoadMore，直到
 * stopLoadMore。因为有刷新头，条目点击的位置比数据下标大 1。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {
	private static final String HINT_PULL = "下拉刷新";
	private static final String HINT_READY = "松开刷新数据";
	private static final String HINT_LOADING = "正在加载...";
	private static final String HINT_MORE = "查看更多";
	/** 手指移动距离与刷新头增高之比 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * Last raw Y of the gesture; -1 means no gesture is in progress.
	 */
	private float lastY = -1;
	private OnScrollListener scrollListener;
	private IXListViewListener listViewListener;
	private LinearLayout headerView;
	private TextView headerHint;
	private TextView headerTime;
	private TextView footerView;
	/**
	 * Pull height in pixels that arms a refresh: 60dp, which is 120px at density 2.
	 */
	private int refreshHeight;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad = true;
	private boolean refreshing;
	private boolean loadingMore;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// This goes to super so the list stays the real scroll listener; the overridden
		// setOnScrollListener only stores the outer one.
		super.setOnScrollListener(this);
		float density = getResources().getDisplayMetrics().density;
		refreshHeight = (int) (60 * density);
		int padding = (int) (12 * density);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText(HINT_PULL);
		headerTime = new TextView(context);
		headerView.addView(headerHint);
		headerView.addView(headerTime);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Header and footer are added as non-selectable, so they raise no item clicks. The footer
		// has its own click listener instead.
		addHeaderView(headerView, null, false);

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setText(HINT_MORE);
		footerView.setOnClickListener(this);
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		listViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			// This hides a half-pulled header. A refresh already running keeps its flag until
			// stopRefresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText(HINT_PULL);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerView.setText(HINT_MORE);
	}

	/**
	 * 刷新头上显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
		// Clamps at 0 so pushing up never gives a negative height.
		params.height = Math.max(height, 0);
		headerView.setLayoutParams(params);
	}

	private void startLoadMore() {
		// The request is dropped when loading is off, when a load is already running, or when no
		// listener is set.
		if (enablePullLoad && !loadingMore && listViewListener != null) {
			loadingMore = true;
			footerView.setText(HINT_LOADING);
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Applies only while the header row is on screen. Opening the header needs a downward
			// move, but once it is open an upward move shrinks it again.
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8, so a 90px move adds 50px to the header.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
				headerHint.setText(getHeaderHeight() > refreshHeight ? HINT_READY : HINT_PULL);
			}
			break;
		default:// 松手或取消
			lastY = -1;
			// While a refresh runs, releasing changes nothing and the header stays at
			// refreshHeight.
			if (!refreshing) {
				// Released past the threshold: the list locks into refreshing, snaps the header to
				// exactly refreshHeight and calls onRefresh once. Otherwise the header collapses.
				if (enablePullRefresh && getHeaderHeight() > refreshHeight) {
					refreshing = true;
					headerHint.setText(HINT_LOADING);
					setHeaderHeight(refreshHeight);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// 停在最后一行时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			// Counts include the header and footer rows, so the last position is the footer's.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
