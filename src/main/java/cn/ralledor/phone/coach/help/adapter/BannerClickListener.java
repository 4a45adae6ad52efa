/*
 * Click handler for banner images in ScrollAdapter. When the adapter's context is
 * PhoneScheduleSearchActivity, it reads the position tag that ScrollAdapter set on the image,
 * looks up that festivity's URL, and opens it.
 */
package cn.ralledor.phone.coach.help.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.WebHelpActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;

class BannerClickListener implements View.OnClickListener {
	final ScrollAdapter adapter;

	BannerClickListener(ScrollAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.context instanceof PhoneScheduleSearchActivity) {
			// 获取TAG值的位置
			int positon = (Integer) v.getTag();
			// 正在进行中的活动的URL地址
			String url = CoachGlobals.festivities.get(positon).getUrl();
			// URLs starting with http open through ACTION_VIEW. Any other URL opens
			// WebHelpActivity, passing helptag 6 and the position instead of the URL.
			if (url.startsWith("http")) {
				final Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				final Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				adapter.context.startActivity(intent);
			} else {
				final Intent intent = new Intent(adapter.context, WebHelpActivity.class);
				int helptag = 6;
				intent.putExtra("helptag", helptag);
				intent.putExtra("positon", positon);
				adapter.context.startActivity(intent);
			}
		}
	}
}
