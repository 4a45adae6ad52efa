/*
 * Handles a tap on one home banner. The tapped view's Integer tag indexes
 * CoachGlobals.festivities, and that entry's url decides the target. A url starting with "http" is
 * opened through an ACTION_VIEW intent. Any other non-empty url opens WebForLunboActivity with the
 * entry's title and share fields as extras. An entry with a null or empty url does nothing on tap.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.WebForLunboActivity;

class BannerClickListener implements View.OnClickListener {
	final HomeBannerCallback callback;

	BannerClickListener(HomeBannerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// 统计--轮播点击
		com.b.a.b.a(callback.activity.getApplicationContext(), "btn_home_lunboclick");
		// The tag must be an Integer index into festivities. A null tag throws on unboxing, and an
		// index past the list end throws on get.
		int i = (Integer) v.getTag();
		String url = CoachGlobals.festivities.get(i).getUrl();
		String sharetitle = CoachGlobals.festivities.get(i).getSharetitle();
		String show = CoachGlobals.festivities.get(i).getShow();
		String des = CoachGlobals.festivities.get(i).getDes();
		String shareshow = CoachGlobals.festivities.get(i).getShareShow();
		if (!StringUtils.isNullOrEmpty(url)) { // 如果url不为null,,,进入到web页面

			// 如url里面包含http,进入外部app跳转
			if (url.startsWith("http")) {
				Intent it = new Intent();
				it.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				it.setData(content_url);
				callback.activity.startActivity(it);
			} else {
				String url2 = null;
				if (url.startsWith("http")) {
					url2 = url;
				} else {
					// A relative path is expanded onto the site root with an .html suffix. For
					// example, url "help/a" becomes ApiUrls.wwwUrl + "help/a.html".
					url2 = ApiUrls.wwwUrl + url + ".html";
				}
				String title = CoachGlobals.festivities.get(i).getTitle();
				Intent it = new Intent(callback.activity, WebForLunboActivity.class);
				it.putExtra("title", title);
				it.putExtra("url", url2);
				it.putExtra("sharetitle", sharetitle);
				it.putExtra("show", show);
				it.putExtra("des", des);
				it.putExtra("shareshow", shareshow);
				callback.activity.startActivity(it);
			}

		}
	}
}
