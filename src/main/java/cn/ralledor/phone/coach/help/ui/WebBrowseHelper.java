/*
 * Response handler subclass that only keeps a reference to its browse activity and adds no
 * behaviour.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

class WebBrowseHelper extends BaseResponseHandler {
	final WebBrowseActivity activity;

	WebBrowseHelper(final WebBrowseActivity activity) {
		this.activity = activity;
	}
}
