/*
 * Drives the rotating notice bar on the home page. Message 1 delivers a fresh list: a null or
 * empty list hides the bar. Otherwise the first title is shown and a NoticeTimerTask is scheduled
 * on the activity's timer, first after 2 s and then every 3 s. Message 2 advances
 * home_notice_position, wrapping at the end, and shows that title.
 */
package cn.ralledor.phone.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.coach.help.bean.NoticeBean;

import java.util.ArrayList;

class NoticeHandler extends Handler {
	final HomePageHomeActivity activity;
	private NoticeTimerTask noticeTask;

	NoticeHandler(HomePageHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		NoticeBean noticeBean = null;
		switch (msg.what) {
		case 1:
			// 公告的itme
			activity.noticeBeansList = (ArrayList<NoticeBean>) msg.obj;
			if (activity.noticeBeansList == null || activity.noticeBeansList.size() <= 0) {
				activity.ll_home_notice.setVisibility(View.GONE);

			} else {
				activity.ll_home_notice.setVisibility(View.VISIBLE);
				// 切换器的两个文本视图只建一次，再次取到公告时沿用
				if (activity.ts_home_notice.getChildCount() == 0)
					activity.ts_home_notice.setFactory(new NoticeViewFactory(this));
				activity.ts_home_notice.setText(activity.noticeBeansList.get(0).getTitle());
				activity.home_notice_position = 0;

				// 开启定时器，定时更新
				if (noticeTask != null)
					noticeTask.cancel();
				noticeTask = new NoticeTimerTask(this);
				activity.timer.schedule(noticeTask, 2000, 3000);
			}
			break;

		case 2:
			// 首页定时任务
			if (activity.noticeBeansList == null || activity.noticeBeansList.isEmpty())
				break;
			activity.home_notice_position = activity.home_notice_position + 1;
			// With 3 notices, the position runs 0, 1, 2, 0, and so on.
			if (activity.home_notice_position >= activity.noticeBeansList.size())
				activity.home_notice_position = 0;

			// 首页公告的定时任务
			noticeBean = activity.noticeBeansList.get(activity.home_notice_position);
			activity.ts_home_notice.setText(noticeBean.getTitle());
			break;

		}
	}

}
