/*
 * Completes a widget preload: on success the new ReactInstanceManager is stored on the widget and
 * the listener is told the widget is preloaded; on failure the listener receives the error.
 */
package com.intuit.reactnativewidgetproxy;

import com.facebook.react.ReactInstanceManager;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.callbacks.IPreloadWidgetListener;

class PreloadCallback implements ICompletionCallback<ReactInstanceManager> {
  final ReactNativeWidget widget;
  final IPreloadWidgetListener listener;

  PreloadCallback(ReactNativeWidget widget,
                  final IPreloadWidgetListener listener) {
    this.widget = widget;
    this.listener = listener;
  }

  @Override
  public void onSuccess(ReactInstanceManager result) {
    widget.mReactInstanceManager = result;
    // The listener is optional; with a null listener the manager is still stored and failures are
    // dropped without notice.
    if (listener != null) {
      listener.onWidgetPreloaded(widget);
    }
  }

  @Override
  public void onFailure(AppShellError err) {
    if (listener != null) {
      listener.onWidgetPreloadError(err);
    }
  }
}
