/*
 * Completion callback used only for its failure path: each failure is logged at error level
 * through the sandbox's logging delegate, with the widget id and version as context, while success
 * is ignored.
 */
package com.intuit.reactnativewidgetproxy;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;

import java.util.HashMap;
import java.util.Map;

class ErrorLogCallback implements ICompletionCallback {
  final ReactNativeWidget widget;

  ErrorLogCallback(ReactNativeWidget widget) {
    this.widget = widget;
  }

  @Override
  public void onSuccess(Object data) {
    // not used for logging errors
  }

  @Override
  public void onFailure(AppShellError error) {
    // A fresh context map is built for each failure, so no state is shared between calls.
    Map<String, Object> context = new HashMap<String, Object>();
    context.put("widgetId", widget.getWidgetId());
    context.put("version", widget.getWidgetVersion());
    widget.mSandbox.getLoggingDelegate().log(LogLevelType.error, error.toString(), context);
  }
};
