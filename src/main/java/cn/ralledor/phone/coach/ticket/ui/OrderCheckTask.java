/*
 * Handles the server's reply to a check made before buying a ticket for one schedule. The first
 * and second messages show and dismiss the activity's progress dialog with the given text. In the
 * result map, the "success" code picks the outcome: "0" goes on to load the schedule's passing
 * stations, "1", "11" and "12" open confirm dialogs, and the other codes show a toast. The dialogs
 * and message sit in package fields so the button listeners, which receive this task, can reach
 * them.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.HashMap;

/**
 * 检查是否有未完成订单Handler
 */
class OrderCheckTask extends TypedResultHandler<HashMap<String, String>> {
	/**
	 * Created only for reply code "1"; stays null otherwise.
	 */
	ConfirmDialog unfinishedOrderDialog;
	/**
	 * Created only for reply code "12".
	 */
	ConfirmDialog reselectPriceDialog;
	/**
	 * Created only for reply code "11".
	 */
	ConfirmDialog reselectTimeDialog;
	final SearchSchedulerActivity activity;
	private final VipUser user;
	private final WebScheduleVo scheduleVo;
	/**
	 * The server's "message" text from the latest result, shown by most of the toast branches.
	 */
	String message;

	OrderCheckTask(SearchSchedulerActivity activity, VipUser user, WebScheduleVo scheduleVo) {
		this.activity = activity;
		this.user = user;
		this.scheduleVo = scheduleVo;
	}

	@Override
	protected void onFirstMessage(String value) {
		activity.myDialog.show(value);
	}

	@Override
	protected void onSecondMessage(String value) {
		try {
			activity.myDialog.dismiss(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onOtherMessage(Message message) {
	}

	@Override
	protected void onResult(HashMap<String, String> data) {
		message = data.get("message");
		// While CoachGlobals.isRefreshing is set, the activity's id is reloaded from the user
		// before the "0" branch uses it.
		if (CoachGlobals.isRefreshing) {
			activity.id = user.getUserid();
			user.getUsername();
		}
		// Codes are compared as strings; a missing or unknown "success" value falls through to the
		// final generic toast.
		if ("0".equals(data.get("success"))) {
			// Reads CoachGlobals.cityMessage, so a city lookup must have stored it before this
			// reply arrives.
			activity.loadPassedStation(activity.id, CoachGlobals.cityMessage.getUrl(),
					CoachGlobals.cityMessage.getIP(), scheduleVo);
		} else if ("1".equals(data.get("success"))) {
			// The listeners get this task, and the second also gets the schedule, so they can
			// reach the dialog fields and the chosen schedule.
			unfinishedOrderDialog = new ConfirmDialog(activity, "", "\u60a8\u8fd8\u6709\u672a\u5b8c\u6210\u8ba2\u5355\uff0c\u8bf7\u70b9\u51fb\u3010\u652f\u4ed8\u8ba2\u5355\u3011\u5bf9\u672a\u5b8c\u6210\u8ba2\u5355\u8fdb\u884c\u5904\u7406",
					new String[]{"\u652f\u4ed8\u8ba2\u5355"},
					new View.OnClickListener[]{new PayUnfinishedClickListener(this), new ContinuePayClickListener(this, scheduleVo)});
			unfinishedOrderDialog.show();
		} else if ("2".equals(data.get("success"))) {
			MyApplication.showToast(message);
		} else if ("3".equals(data.get("success"))) {
			MyApplication.showToast(message);
		} else if ("4".equals(data.get("success"))) {
			MyApplication.showToast(message);
		} else if ("5".equals(data.get("success"))) {
			MyApplication.showToast(message);
		} else if ("6".equals(data.get("success"))) {
			MyApplication.showToast(message);
		} else if ("7".equals(data.get("success"))) {
			MyApplication.showToast("\u5bf9\u4e0d\u8d77\uff01\u7531\u4e8e\u60a8\u53d6\u6d88\u8ba2\u5355\u7684\u6b21\u6570\u8fc7\u591a\uff0c\u4eca\u65e5\u5c06\u4e0d\u80fd\u7ee7\u7eed\u8d2d\u7968\uff01");
		} else if ("8".equals(data.get("success"))) {
			MyApplication.showToast("\u8be5\u73ed\u6b21\u7968\u4ef7\u5f02\u5e38");
		} else if ("9".equals(data.get("success"))) {
			MyApplication.showToast(message);
		} else if ("10".equals(data.get("success"))) {
			MyApplication.showToast(message);
		} else if ("11".equals(data.get("success"))) {
			// Codes "11" and "12" show the same text but keep separate dialogs and listeners.
			reselectTimeDialog = new ConfirmDialog(activity, "", "\u8be5\u73ed\u6b21\u53d1\u8f66\u65f6\u95f4/\u7968\u4ef7\u6709\u4fee\u6539,\u8bf7\u91cd\u65b0\u9009\u62e9\u8d2d\u7968\uff01",
					new String[]{"\u786e\u5b9a"}, new View.OnClickListener[]{new ReselectTimeConfirmListener(this)});
			reselectTimeDialog.show();
		} else if ("12".equals(data.get("success"))) {
			reselectPriceDialog = new ConfirmDialog(activity, "", "\u8be5\u73ed\u6b21\u53d1\u8f66\u65f6\u95f4/\u7968\u4ef7\u6709\u4fee\u6539,\u8bf7\u91cd\u65b0\u9009\u62e9\u8d2d\u7968\uff01",
					new String[]{"\u786e\u5b9a"}, new View.OnClickListener[]{new ReselectPriceConfirmListener(this)});
			reselectPriceDialog.show();
		} else {
			MyApplication.showToast("\u670d\u52a1\u5f02\u5e38");
		}
	}

	@Override
	protected void onError(String error) {
		// The error text is shown to the user as is.
		MyApplication.showToast(error);
	}
}
