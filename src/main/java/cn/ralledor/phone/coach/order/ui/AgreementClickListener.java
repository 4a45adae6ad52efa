/*
 * Opens an insurance type's agreement page in WebBrowseActivity when its view is clicked, sending
 * linktitle as the title extra and agreement as the url extra.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.coach.order.bean.InsureType;

class AgreementClickListener implements OnClickListener {
	final OrderActivity activity;

	AgreementClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry its InsureType as the tag, or this cast fails.
		InsureType item = (InsureType) v.getTag();
		Intent intent = new Intent();
		intent.setClass(activity, WebBrowseActivity.class);
		intent.putExtra("title", item.linktitle);
		intent.putExtra("url", item.agreement);
		activity.startActivity(intent);
	}
}
