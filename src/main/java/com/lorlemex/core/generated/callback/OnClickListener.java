/*
 * Adapts a View click into a call on a Listener, tagging it with the source id fixed at
 * construction so one listener can tell many click sources apart.
 */
package com.lorlemex.core.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    public void onClick(View callbackArg_0) {
        this.mListener._internalCallbackOnClick(this.mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int i, View view);
    }
}
