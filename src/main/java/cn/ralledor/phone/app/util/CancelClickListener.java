/*
 * Cancel-button listener for the network dialog; it dismisses the dialog held in NetworkHelper.cd.
 */
package cn.ralledor.phone.app.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		NetworkHelper.cd.dismiss();
	}
}
