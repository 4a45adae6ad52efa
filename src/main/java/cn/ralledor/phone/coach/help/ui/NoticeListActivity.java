/*
 * Paged notice list. initContent binds an XListView to noticeBeansList through NoticeListAdapter
 * and asks NoticeFetcher for the first page, with results going to NoticeLoadCallback through
 * baseHandler. onLoadMore requests further pages until totalNoticePage is reached. Each onResume
 * reloads the notices stored in the local table and flags every listed notice read or unread by
 * comparing against them, then refreshes the adapter. onDestroy cancels the fetcher, drops queued
 * handler messages and releases the table access object.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.app.view.xlistview.IXListViewListener;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.adapter.NoticeListAdapter;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.help.notice.NoticeFetcher;

import java.util.ArrayList;

public class NoticeListActivity extends BaseActivity implements IXListViewListener
{
	@Override
	public void initContent()
	{
		setTitleBar(getResources().getString(R.string.notice_list_title), R.drawable.title_btn_back, 0);
		// 实例化一个空的，存放网络数据
		noticeBeansList = new ArrayList<NoticeBean>();
		// 初始化数据库对象
		noticeBeansList_sql = new ArrayList<NoticeBean>();
		// noticeBeansList is the list the adapter holds, so loaded pages must be added to this
		// same instance for the list view to show them.
		sqliteHanler = new TableDao<NoticeBean>(NoticeBean.class);
		// 设置xListView所需属性设置
		list_notices.setPullLoadEnable(true);
		// Only pull-to-load-more is enabled, which is why onRefresh is left empty.
		list_notices.setPullRefreshEnable(false);
		list_notices.setXListViewListener(this);
		// 实例化adapter
		adapter = new NoticeListAdapter(this, R.layout.list_item_notice, noticeBeansList, ViewHolder.class,this);
		
		// 设置Adapter
		list_notices.setAdapter(adapter);
		list_notices.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 设置监听
		list_notices.setOnItemClickListener(new NoticeItemClickListener(this));

		// 启动，并拉取网络公告的第一页数据
		noticeServer = new NoticeFetcher();
		progressDialog = new LoadingDialog(this, noticeServer);
		// currentNoticePagenum starts at 1, so the first request is page 1 of
		// CoachGlobals.pageSizeLimit items.
		loadNotices(currentNoticePagenum, CoachGlobals.pageSizeLimit);
	}
	
	@Override
	public void setListenerAction(View v)
	{
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The result replaces the list made in initContent, so each resume reflects the table's
		// current rows.
		noticeBeansList_sql = (ArrayList<NoticeBean>) sqliteHanler.query(false, null, null, null, null, null);
		if (noticeBeansList_sql != null)
		{
			AppLog.debug("notice", "sql_size:" + noticeBeansList_sql.size() + "");
		}
		// Marking is skipped while either list is empty, for example before the first page has
		// arrived.
		if (noticeBeansList.size() > 0 && noticeBeansList_sql.size() > 0)
		{
			markReadNotices(noticeBeansList, noticeBeansList_sql);
		}
		// The adapter is notified even when nothing was marked, so read markers are redrawn after
		// returning from a notice.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling the fetch and clearing every queued message stops late network results from
		// reaching a destroyed activity.
		noticeServer.cancel();
		baseHandler.removeCallbacksAndMessages(null);

		noticeBeansList.clear();
		if (sqliteHanler != null)
		{
			sqliteHanler.release();
		}
	}

	// 对比从数据库中拿到的公告，标明哪些公告是被阅读过的
	void markReadNotices(ArrayList<NoticeBean> noticeBeansList, ArrayList<NoticeBean> noticeBeansList_sql)
	{
		// Each notice is first set read (1) and reset to unread (0) unless the stored list
		// contains it, matched by NoticeBean.equals. For example, network [A, B] against stored
		// [B] gives A=0 and B=1.
		for (int i = 0; i < noticeBeansList.size(); i++)
		{
			NoticeBean noticeBean = noticeBeansList.get(i);
			noticeBean.setHasRead(1);
			if (!noticeBeansList_sql.contains(noticeBean))
			{
				noticeBean.setHasRead(0);
			}
			else
			{
				AppLog.debug("notice", "有读过：" + noticeBean.getTitle());
			}
		}
	}

	private NoticeFetcher noticeServer;
	LoadingDialog progressDialog;
	/**
	 * This handler is created with the activity and is the only sink for NoticeFetcher page
	 * results here.
	 */
	private TypedResultHandler<String> baseHandler = new NoticeLoadCallback(this);
	NoticeListAdapter adapter;
	ArrayList<NoticeBean> noticeBeansList;
	
	TableDao<NoticeBean> sqliteHanler;
	ArrayList<NoticeBean> noticeBeansList_sql;
	XListView list_notices;
	RelativeLayout rv_noresult;
	
	int currentNoticePagenum = 1;// 公告的页码，默认第一页
	/**
	 * A value of 0 means the page count is not yet known.
	 */
	int totalNoticePage = 0;// 所有公告信息的总页码数
	
	private void loadNotices(int pagenum, int pagesize)
	{
		noticeServer.requestPage(pagenum, pagesize, baseHandler);
	}
	
	@Override
	public void onRefresh()
	{
	}
	
	@Override
	public void onLoadMore()
	{
		// The condition reduces to "total unknown or current page within total". With total 3,
		// page 3 still loads and page 4 shows the no-more toast. This method never advances
		// currentNoticePagenum itself.
		if (totalNoticePage == 0 || (totalNoticePage != 0 && currentNoticePagenum <= totalNoticePage))
		{
			loadNotices(currentNoticePagenum, CoachGlobals.pageSizeLimit);
			return;
		}
		MyApplication.showToast("已经没有更多公告信息了");
		// Both footer and header loading states are stopped so the list does not stay in a loading
		// pose after the toast.
		list_notices.stopLoadMore();
		list_notices.stopRefresh();
	}

	/**
	 * Holds the views of one list_item_notice row; the adapter receives this class so it can bind
	 * rows by field.
	 */
	public static class ViewHolder {
		public TextView tv_notice_title;
		public TextView tv_notice_time;
		public TextView tv_notice_content;
		public View view_readtip;
	}
	
}
