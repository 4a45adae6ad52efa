/*
 * Handles clicks for both ConfirmDialog buttons. It picks the dialog's cancel or ok listener by
 * view id and calls it if set. It then cancels and dismisses the dialog in every case, so a
 * listener cannot keep the dialog open.
 */
package com.talrinor.wepay.widget.dialog;

import android.view.View;

import com.talrinor.wepay.R;

final class ButtonClickListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;
    
    ButtonClickListener(ConfirmDialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            if (dialog.cancelListener != null) {
                dialog.cancelListener.onClick(v);
            }
        }
        else if(v.getId() == R.id.btn_ok){
        	if(dialog.okListener != null){
        		dialog.okListener.onClick(v);
        	}
        }
        
        dialog.cancel();
        dialog.dismiss();
    }
}
