/*
 * Applies the option picked in AccountInforActivity's gender dialog: each option button sets
 * genderChoice, shows the matching label in et_gender, and closes choiceDialog if it is open.
 */
package cn.ralledor.phone.user.ui;

import android.view.View;

import cn.ralledor.phone.R;

class GenderChoiceListener implements View.OnClickListener {
	final AccountInforActivity activity;

	GenderChoiceListener(AccountInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Codes are men 1, women 0, unknown 2, and each also indexes genderStrings, so that array
		// needs at least three entries; rb_cancle only closes the dialog and keeps the earlier
		// choice.
		switch (v.getId()) {
		case R.id.rb_men:
			activity.genderChoice = 1;
			activity.et_gender.setText(activity.genderStrings[1]);
			
			if (activity.choiceDialog != null
					&& activity.choiceDialog.isShowing()) {
				activity.choiceDialog.dismiss();
			}
			break;
		case R.id.rb_women:
			activity.genderChoice = 0;
			activity.et_gender.setText(activity.genderStrings[0]);
			if (activity.choiceDialog != null
					&& activity.choiceDialog.isShowing()) {
				activity.choiceDialog.dismiss();
			}

			break;
		case R.id.rb_unknow:
			activity.genderChoice = 2;
			activity.et_gender.setText(activity.genderStrings[2]);
			if (activity.choiceDialog != null
					&& activity.choiceDialog.isShowing()) {
				activity.choiceDialog.dismiss();
			}

			break;
		case R.id.rb_cancle:
			if (activity.choiceDialog != null
					&& activity.choiceDialog.isShowing()) {
				activity.choiceDialog.dismiss();
			}

			break;

		default:
			break;
		}

	}
}
