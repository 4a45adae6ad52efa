/*
 * Response handler subclass that only keeps a reference to its help activity and adds no
 * behaviour.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

class WebHelpHelper extends BaseResponseHandler {
	final WebHelpActivity activity;

	WebHelpHelper(final WebHelpActivity activity) {
		this.activity = activity;
	}
}
