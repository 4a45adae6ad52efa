/*
 * Handles the suggestion-submit response for UserSuggestActivity: progress messages show and
 * dismiss its progress dialog, errors become a toast, and a result, which must be a String, leads
 * to checkTitleTheme.
 */
package cn.ralledor.phone.user.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.TypedResultHandler;

class SuggestCallback extends TypedResultHandler {
    final UserSuggestActivity activity;

    SuggestCallback(UserSuggestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onResult(Object s) {
        onSubmitSuccess((String) s);
    }

    @Override
    protected void onFirstMessage(String s) {
        this.activity.progressDialog.show(s);
    }

    protected void onSubmitSuccess(String s) {
        this.activity.checkTitleTheme();
    }

    @Override
    protected void onOtherMessage(Message message) {

    }

    @Override
    protected void onError(String s) {
        MyApplication.showToast(s);
    }

    @Override
    protected void onSecondMessage(String s) {
        // Any exception from dismiss is printed and swallowed, so a failed dismiss does not crash
        // the callback.
        try {
            this.activity.progressDialog.dismiss(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
