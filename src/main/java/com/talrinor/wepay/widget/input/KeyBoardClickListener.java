/*
 * Click handler for a CPCardInfoInput that reacts only to clicks on its ID card field. A valid ID
 * number moves the input on through shiftIdInput; otherwise an error toast is shown.
 */
package com.talrinor.wepay.widget.input;

import android.view.View;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.CPToast;

final class KeyBoardClickListener implements View.OnClickListener {

	final CPCardInfoInput input;

	KeyBoardClickListener(CPCardInfoInput cpcardinfoinput) {
		input = cpcardinfoinput;
	}

	@Override
	public final void onClick(View view) {
		if (view.equals(input.idCardInput)) {
			if (input.isIdNumValid()) {
				input.shiftIdInput();
			} else {
				CPToast.create(
						input.getResources().getString(R.string.wepay_idnum_error))
						.show();
			}
		}
	}
}
