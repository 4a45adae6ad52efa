/*
 * Receives the result of a platform config fetch, caches the text in CoachGlobals.feedback, shows
 * it in the optional view and stamps the loader's lastUpdated time; every other callback does
 * nothing.
 */
package cn.ralledor.phone.app.util;

import android.os.Message;
import android.widget.TextView;

import cn.ralledor.phone.coach.common.CoachGlobals;

class TextLoadCallback extends TypedResultHandler {
    final TextLoader outer;
    private final TextView view;

    TextLoadCallback(TextLoader outer, TextView view) {
        this.outer = outer;
        this.view=view;
    }

    @Override
    protected void onResult(Object result) {
        // The result must be a String; anything else throws on the cast.
        final String message = (String) result;
        setLoadedText(message);
    }

    protected void setLoadedText(String message) {
        // The text is cached before the view is updated, so later loadText calls find it and skip
        // the fetch.
        CoachGlobals.feedback = message;
        if (view!=null) {
            view.setText(message);
        }
        outer.lastUpdated = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onOtherMessage(Message message) {
        // do nothing
    }

    @Override
    protected void onSecondMessage(String message) {
    }

    @Override
    protected void onFirstMessage(String message) {
    }

    @Override
    protected void onError(String message) {
    }
}
