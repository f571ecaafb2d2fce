/*
 * Forwards the outcome of a data request to a React Native Callback in error-first form: a fixed
 * message plus the error text on failure, null plus the result on success.
 */
package com.intuit.reactnativewidgetproxy;

import com.facebook.react.bridge.Callback;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

class DataCallback implements ICompletionCallback {
  final RNSandboxBridge bridge;
  final Callback callback;

  DataCallback(RNSandboxBridge bridge, Callback callback) {
    this.bridge = bridge;
    this.callback = callback;
  }

  @Override
  public void onFailure(AppShellError error) {
    callback.invoke("Error in getting data", String.valueOf(error));
  }

  @Override
  public void onSuccess(Object result) {
    callback.invoke(null, result);
  }
}
