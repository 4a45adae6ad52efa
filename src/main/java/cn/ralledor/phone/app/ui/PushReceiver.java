/*
 * Runs as the push library's callback. An arrival is written to the local table before the count
 * broadcast goes out, so any screen that reloads on that broadcast finds the new row.
 */
package cn.ralledor.phone.app.ui;

import android.content.Context;
import android.content.Intent;

import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.coach.api.TableDao;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送消息接收：每条推送存为一条未读的 PushMessage，并发出 "cn.ralledor.phone.count" 广播
 * （更多页的消息数加一，打开着的消息中心重新读取）；点击推送通知打开消息中心。
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onNotificationArrived(Context context, String title, String description) {
		Date now = new Date();
		PushMessage message = new PushMessage();
		message.setTitle(title);
		message.setPushMsg(description);
		message.setPushTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
		// 标记已读和删除时按到达时间找到这一行
		String arrival = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now);
		message.setDetailTime(arrival);
		message.setDeleteTime(arrival);
		TableDao<PushMessage> table = new TableDao<PushMessage>(PushMessage.class);
		table.insert(message);
		// The table is opened for this one insert and released right after.
		table.release();
		context.sendBroadcast(new Intent("cn.ralledor.phone.count"));
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description) {
		Intent intent = new Intent(context, MessageCenterActivity.class);
		// A receiver's context is not an activity, so the new-task flag is needed to start one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
