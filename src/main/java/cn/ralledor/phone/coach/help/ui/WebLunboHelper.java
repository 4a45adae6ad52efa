/*
 * Response handler subclass that only keeps a reference to its carousel activity and adds no
 * behaviour.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.coach.api.BaseResponseHandler;

class WebLunboHelper extends BaseResponseHandler {
	final WebForLunboActivity activity;

	WebLunboHelper(final WebForLunboActivity activity) {
		this.activity = activity;
	}
}
