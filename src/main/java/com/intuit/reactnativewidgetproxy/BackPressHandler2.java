/*
 * Turns the React Native default back-button action into a "cancel" event sent through the
 * sandbox's widget event delegate, tagged with the widget's id.
 */
package com.intuit.reactnativewidgetproxy;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.HashMap;
import java.util.Map;

class BackPressHandler2 implements DefaultHardwareBackBtnHandler {
  final ReactNativeWidget widget;

  BackPressHandler2(ReactNativeWidget widget) {
    this.widget = widget;
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    Map<String, Object> context = new HashMap<String, Object>();
    context.put("widgetId", widget.getWidgetId());
    widget.mSandbox.getWidgetEventDelegate().handleEvent("cancel", null, context);
  }
}
