/*
 * Shows a home-page web dialog described by a JSON response. When isactive is "1" and loadurl is
 * non-empty, the JSON is also parsed into a Description kept on the activity, a WebDialog opens
 * loadurl with user query parameters, and today's date is stored as lastDialogShowDate. The
 * success path, parse failures and request errors all commit preferenceHandle.
 */
package cn.ralledor.phone.ui;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.DateFormats;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.WebDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.user.bean.VipUser;

import com.google.gson.Gson;

import org.json.JSONObject;

class HomeDialogCallback extends TypedResultHandler {
	final HomePageHomeActivity activity;

	HomeDialogCallback(HomePageHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResult(Object result) {
		showHomeDialog((String) result);
	}

	@Override
	protected void onFirstMessage(String tag) {
	}

	@Override
	protected void onSecondMessage(String error) {
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	@SuppressLint("SimpleDateFormat")
	protected void showHomeDialog(String result) {
		try {
			if (!StringUtils.isNullOrEmpty(result)) {
				JSONObject obj = new JSONObject(result);

				// getString throws if either key is missing. That exception lands in the catch
				// below, so no dialog is shown.
				String isActive = obj.getString("isactive");
				String loadUrl = obj.getString("loadurl");

				// 判断是否激活
				if ("1".equals(isActive)) {
					if (!StringUtils.isNullOrEmpty(loadUrl)) {

						activity.homeDialogDescription = new Gson().fromJson(result, Description.class);

						String userid = "";
						String clienttoken = "";
						// User id and token come from the stored VipUser only while
						// CoachGlobals.isRefreshing is true. Otherwise both parameters are sent
						// empty.
						if (CoachGlobals.isRefreshing) {
							userid = MyApplication.initUserStore().a(VipUser.class).getUserid();
							clienttoken = MyApplication.initUserStore().a(VipUser.class).getClienttoken();
						}

						// The suffix always starts with '?'. For example, userid "7" and token "t"
						// give loadurl + "?fromto=android&suserid=7&usertoken=t".
						String close = "?fromto=android" + "&suserid=" + userid + "&usertoken=" + clienttoken;
						// 弹出的dialog
						WebDialog webDialog = new WebDialog(activity, loadUrl + close,
								R.style.FiapoDialog, activity.homeDialogDescription);
						webDialog.show();

						String showDateString = DateFormats.getDateFormat().format(Long.valueOf(System.currentTimeMillis()));
						activity.preferenceHandle.putString("lastDialogShowDate", showDateString);
						activity.preferenceHandle.commit();
					}
				}
			}
		} catch (Exception e) {
			AppLog.error("getHomeActiveDialog", e.getMessage());
			activity.preferenceHandle.commit();
		}
	}

	@Override
	protected void onError(String error) {
		activity.preferenceHandle.commit();
	}

}
