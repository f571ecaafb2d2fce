package com.intuit.beyond.library.generated.callback;

/**
 * A callback class that can send a particular int value to the
 * listener. Each click calls _internalCallbackOnClick(int, View)
 * on the listener with the provided value.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        // The same id is passed back on every click, so one Listener shared by many views can tell
        // them apart.
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    /**
     * A listener that has an _internalCallbackOnClick(int, View) method that will
     * be called with the provided int value.
     */
    public interface Listener {
        /**
         * Called when a view has been clicked.
         * @param callbackId The callback identifier when this was created.
         * @param view The view that has been clicked.
         */
        void _internalCallbackOnClick(int callbackId, android.view.View view);
    }

}
