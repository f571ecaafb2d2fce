/*
 * Converts realm information from the context delegate into a React Native WritableNativeMap and
 * returns it through a bridge Callback in error-first form, or passes a fixed message with the
 * error text on failure.
 */
package com.intuit.reactnativewidgetproxy;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate;

import java.util.Map;

class ServerInfoCallback implements ICompletionCallback<IContextDelegate.RealmInfo> {
  final RNSandboxBridge bridge;
  final Callback callback;

  ServerInfoCallback(RNSandboxBridge bridge, Callback callback) {
    this.bridge = bridge;
    this.callback = callback;
  }

  @Override
  public void onSuccess(IContextDelegate.RealmInfo result) {
    Map<String, String> resultMap = result.toMap();
    WritableNativeMap params = new WritableNativeMap();
    // Copies every entry as a string; an empty map yields an empty params map, which is still
    // passed with a null error.
    for (String key : resultMap.keySet()) {
      params.putString(key, resultMap.get(key));
    }
    callback.invoke(null, params);
  }

  @Override
  public void onFailure(AppShellError error) {
    callback.invoke("Get Server Info failed", String.valueOf(error));
  }
}
