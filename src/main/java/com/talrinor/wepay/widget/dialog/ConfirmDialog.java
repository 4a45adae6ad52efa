/*
 * A title-less confirm dialog with ok and cancel buttons and a message, which the back key cannot
 * close. Listeners and the message may be set before onCreate runs. onCreate looks up the views,
 * wires both buttons to one ButtonClickListener and copies the stored message into the text view.
 * ButtonClickListener reads the package-private okListener and cancelListener fields directly and
 * closes the dialog after either button is pressed. show() does nothing while the dialog is
 * already showing.
 */
package com.talrinor.wepay.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talrinor.wepay.R;

public final class ConfirmDialog extends Dialog {
    private Button cancelButton = null;

    private Button okButton = null;

    private TextView messageView = null;

    private String message = null;

    /**
     * A single listener serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * Read by ButtonClickListener; when null, pressing ok only closes the dialog.
     */
    View.OnClickListener okListener;

    View.OnClickListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.wepay_common_dialog);
        // A BitmapDrawable built without a bitmap draws nothing, so only the layout's own
        // background is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
    }
    
    public final ConfirmDialog setOkListener(View.OnClickListener l) {
        okListener = l;
		return this;
    }

    /**
     * Until onCreate has run, messageView is null; the message is kept and set there.
     */
    public final void setMessage(String str) {
        message = str;
        if (messageView != null) {
            messageView.setText(str);
        }
    }
    
    public final ConfirmDialog setCancelListener(View.OnClickListener l) {
    	cancelListener = l;
		return this;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wepay_cp_dialog);
        // Because the dialog is not cancelable, the back key does nothing; only the two buttons
        // close it.
        setCancelable(false);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(clickListener);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(clickListener);
        messageView = (TextView) findViewById(R.id.txt_msg);
        // Applies any message stored by setMessage before creation; a null message leaves the view
        // empty.
        messageView.setText(message);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
    }
    
    /**
     * 显示对话框，当对话框已经显示的时候，不再show()
     */
    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

}
