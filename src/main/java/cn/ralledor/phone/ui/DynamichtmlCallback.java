/*
 * Scans the dynamic page entries for code "201" and parses that entry's htmldata JSON with Gson
 * into the banner list. The one parsed list object is assigned to both CoachGlobals.homeBanners
 * and topBanners, so they share it.
 */
package cn.ralledor.phone.ui;

import android.os.Message;
import android.util.Log;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.bean.Dynamichtml;
import cn.ralledor.phone.coach.common.CoachGlobals;

import com.google.gson.Gson;

import java.util.List;

class DynamichtmlCallback extends TypedResultHandler<List<Dynamichtml>> {
	final LogoActivity activity;

	DynamichtmlCallback(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onOtherMessage(Message msg) {
	}

	@Override
	protected void onResult(List<Dynamichtml> result) {
		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				Dynamichtml dynamichtml = result.get(i);
				if ("201".equals(dynamichtml.getCode())) {
					try {
						CoachGlobals.homeBanners = new Gson().fromJson(dynamichtml.getHtmldata(),
								new ViewPagerPictureListType(this).getType());
						CoachGlobals.topBanners = CoachGlobals.homeBanners;
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("mmm", "请求code  201 解析出错");
					}
				}
			}
		}
	}

	@Override
	protected void onError(String error) {
	}

	@Override
	protected void onSecondMessage(String error) {
	}

	@Override
	protected void onFirstMessage(String tag) {
	}
}
