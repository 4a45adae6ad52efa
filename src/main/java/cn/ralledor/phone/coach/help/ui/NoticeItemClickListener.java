/*
 * Opens a tapped notice in WebBrowseActivity and, if it is unread and not yet stored, inserts it
 * through sqliteHanler so later loads find it in noticeBeansList_sql.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.help.bean.NoticeBean;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final  NoticeListActivity activity;

	NoticeItemClickListener(NoticeListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

		// List positions run one ahead of noticeBeansList, so position 1 maps to element 0.
		NoticeBean bean = activity.noticeBeansList.get(position - 1);
		// The contains check depends on NoticeBean equality to avoid inserting the same notice
		// twice.
		if (bean.getHasRead() == 0 && !activity.noticeBeansList_sql.contains(bean)) {
			activity.sqliteHanler.insert(bean);
		}
		Intent intent = new Intent();
		intent.setClass(activity, WebBrowseActivity.class);
		intent.putExtra("title",
				activity.getResources().getString(R.string.noticeTitle));
		intent.putExtra("url", bean.getUrl());
		activity.startActivity(intent);
	}
}
