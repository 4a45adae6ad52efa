/*
 * Supplies the notice switcher's child views by inflating home_notice_item on every makeView call,
 * with no parent attached.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.ralledor.phone.R;

class NoticeViewFactory implements ViewSwitcher.ViewFactory {
	final NoticeHandler handler;

	NoticeViewFactory(NoticeHandler handler) {
		this.handler = handler;
	}

	@Override
	public View makeView() {
		return handler.activity.getLayoutInflater().inflate(R.layout.home_notice_item, null);
	}
}
