/*
 * Handles one page of the notice list request for NoticeListActivity. The first and second
 * messages show and dismiss the progress dialog. A result is parsed as JSON holding "totalpage"
 * and a "notice" array. That array is appended to noticeBeansList and marked against the rows
 * stored by sqliteHanler, then the adapter is refreshed. An empty page or an error shows the
 * no-result view as needed.
 */
package cn.ralledor.phone.coach.help.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.help.bean.NoticeBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class NoticeLoadCallback extends TypedResultHandler<String> {

	final NoticeListActivity activity;

	NoticeLoadCallback(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResult(String result) {
		handleResponse(result);
	}

	@Override
	protected void onFirstMessage(String message) {
		activity.progressDialog.show(message);
	}

	@Override
	protected void onSecondMessage(String message) {
		// Any exception from dismiss is printed and ignored so the callback continues.
		try {
			activity.progressDialog.dismiss(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	protected void handleResponse(String result) {

		// Both the refresh and load-more indicators are stopped first, so the list stops waiting
		// even if the parsing below fails.
		activity.list_notices.stopRefresh();
		activity.list_notices.stopLoadMore();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// totalpage is stored before the array is read, so it updates even when the page turns
			// out empty.
			activity.totalNoticePage = jsonObject.getInt("totalpage");
			String message = jsonObject.getString("notice");

			Gson gson = new Gson();
			List<NoticeBean> beans = gson.fromJson(message,
					new NoticeListTypeToken(this).getType());

			// Only a non-empty page advances currentNoticePagenum by one.
			if (beans != null && beans.size() > 0) {
				activity.currentNoticePagenum = activity.currentNoticePagenum + 1;
				activity.rv_noresult.setVisibility(View.GONE);
				// Pages are appended, not replaced, and the stored rows are queried again each
				// time, so markReadNotices compares the whole list with the full stored set.
				activity.noticeBeansList.addAll(beans);
				activity.noticeBeansList_sql = (ArrayList<NoticeBean>) activity.sqliteHanler
						.query(false, null, null, null, null, null);
				if (activity.noticeBeansList_sql != null) {
					AppLog.debug("dev", "sql_size0:"
							+ activity.noticeBeansList_sql.size());
				}
				if (activity.noticeBeansList_sql.size() > 0) {
					activity.markReadNotices(activity.noticeBeansList,
							activity.noticeBeansList_sql);
				}
				// MyApplication.sendMessage receives the total number of notices loaded so far,
				// not the size of this page.
				MyApplication.sendMessage(activity.noticeBeansList.size());
				activity.adapter.notifyDataSetChanged();
			}else{
				MyApplication.showToast("暂无更多公告信息!");
				// An empty page keeps the list visible if earlier pages loaded, and shows
				// rv_noresult only when nothing has been loaded.
				if(activity.noticeBeansList.size()>0){
					activity.rv_noresult.setVisibility(View.GONE);
				}else{
					activity.rv_noresult.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected void onError(String errMsg) {
		activity.list_notices.stopRefresh();
		activity.list_notices.stopLoadMore();
		MyApplication.showToast(errMsg);
		activity.rv_noresult.setVisibility(View.VISIBLE);
	}
}
