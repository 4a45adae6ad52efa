/*
 * Opens the coupon-notes web page in WebBrowseActivity on click, passing the title "说明" and the
 * page address as intent extras.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;

class CouponNoteClickListener implements View.OnClickListener {
	final MyCouponActivity activity;

	CouponNoteClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String couponNoteUrl = ApiUrls.webBaseUrl + "public/www/CouponNote.html";
		// The page path is appended to ApiUrls.webBaseUrl, then both the base and the full address
		// go through AccountValidator.buildUrl to get the final url.
		String url = AccountValidator.buildUrl(ApiUrls.webBaseUrl, couponNoteUrl);
		Intent intent = new Intent();
		intent.setClass(activity, WebBrowseActivity.class);
		intent.putExtra("title", "说明");
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
