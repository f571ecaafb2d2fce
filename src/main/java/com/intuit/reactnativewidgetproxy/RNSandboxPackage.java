package com.intuit.reactnativewidgetproxy;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;

import java.util.Collections;
import java.util.List;

/**
 * Gives a widget's React instance its bridge to the sandbox: one RNSandboxBridge for the widget's
 * id and version, kept for the widget's UI element actions; no view managers.
 */
class RNSandboxPackage implements ReactPackage {
  final ISandbox sandbox;
  final ReactNativeWidget widget;
  private RNSandboxBridge rnSandboxBridge;

  RNSandboxPackage(ISandbox sandbox, ReactNativeWidget widget) {
    this.sandbox = sandbox;
    this.widget = widget;
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    rnSandboxBridge = new RNSandboxBridge(reactContext, sandbox, widget.getWidgetId(), widget.getWidgetVersion());
    return Collections.<NativeModule>singletonList(rnSandboxBridge);
  }

  RNSandboxBridge getRNSandboxBridge() {
    return rnSandboxBridge;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
