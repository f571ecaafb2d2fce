package com.intuit.bpFlow.shared.view;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Keep;

/**
 * Editor action listener that only handles actions without a key event
 * or with a key-down event; other key events are ignored.
 */
@Keep
abstract public class OnEditorActionNoDown implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions arrive with a null event. A hardware Enter sends down and then up, so only
        // the down reaches the handler and the up returns false.
        if (event == null  || event.getAction() == KeyEvent.ACTION_DOWN) {
            return onEditorAction(v);
        }
        return false;
    }

    abstract public boolean onEditorAction(TextView v);
}
