/*
 * Opens HomeGroupActivity when clicked, using the ShakeLotteryActivity it holds both as the
 * intent's context and as the activity that starts it.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.phone.ui.HomeGroupActivity;

class GoHomeClickListener implements android.view.View.OnClickListener{
	final ShakeLotteryActivity activity;
	GoHomeClickListener(ShakeLotteryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, HomeGroupActivity.class);
		activity.startActivity(intent);
	}
}
