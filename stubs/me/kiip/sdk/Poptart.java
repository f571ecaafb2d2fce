// Stand-in for me.kiip.sdk.Poptart (Kiip rewards SDK, not served by any registry): a reward to show, with
// its message and the listener told when it is dismissed.
package me.kiip.sdk;

import android.content.DialogInterface;

public class Poptart {
    private final String message;
    private DialogInterface.OnDismissListener onDismissListener;

    public Poptart(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
