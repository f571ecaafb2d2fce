/*
 * Tears down a widget's React view: unmounts and clears the root view, tells the instance manager
 * the host is destroyed, then reports completion with a null error.
 */
package com.intuit.reactnativewidgetproxy;

import android.app.Activity;

import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback;

class UnmountRunnable implements Runnable {
  final ReactNativeWidget widget;
  final IErrorCallback callback;

  UnmountRunnable(ReactNativeWidget widget,
                  final IErrorCallback callback) {
    this.widget = widget;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The activity is read before unmounting; with no current React context it is null and
    // onHostDestroy receives null.
    Activity activity = widget.mReactInstanceManager.getCurrentReactContext() != null
        ? widget.mReactInstanceManager.getCurrentReactContext().getCurrentActivity() : null;
    if (widget.mReactRootView != null) {
      widget.mReactRootView.unmountReactApplication();
      widget.mReactRootView = null;
    }
    widget.mReactInstanceManager.onHostDestroy(activity);
    this.callback.errorOccurred(null);
  }
}
