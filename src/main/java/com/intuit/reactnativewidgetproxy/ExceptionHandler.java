/*
 * Catches exceptions raised by React Native native module calls, writes the message and stack
 * trace to the Android log, then reports the same details at error level through the sandbox
 * logging delegate with the widget id and version.
 */
package com.intuit.reactnativewidgetproxy;

import android.util.Log;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class ExceptionHandler implements NativeModuleCallExceptionHandler {
  final ReactNativeWidget widget;

  ExceptionHandler(ReactNativeWidget widget) {
    this.widget = widget;
  }

  @Override
  public void handleException(Exception e) {
    Log.e("ReactNativeWidget", e.getMessage() + " \n stacktrace:" + Arrays.toString(e.getStackTrace()));
    HashMap errorInfo = new HashMap();
    // The logged payload is the map's toString form, such as {errMessage=...,
    // errStackTrace=[...]}, and HashMap gives no fixed key order.
    errorInfo.put("errMessage", e.getLocalizedMessage());
    errorInfo.put("errStackTrace", Arrays.toString(e.getStackTrace()));

    Map<String, Object> context = new HashMap<String, Object>();
    context.put("widgetId", widget.getWidgetId());
    context.put("version", widget.getWidgetVersion());
    widget.mSandbox.getLoggingDelegate().log(LogLevelType.error, errorInfo.toString(), context);
  }
}
