/*
 * Relays an operation's outcome to a React Native Callback in error-first style: "Failure" and the
 * error text on failure, a null error slot and the result on success.
 */
package com.intuit.reactnativewidgetproxy;

import com.facebook.react.bridge.Callback;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

class FailureCallback implements ICompletionCallback {
  final RNSandboxBridge bridge;
  final Callback callback;

  FailureCallback(RNSandboxBridge bridge, Callback callback) {
    this.bridge = bridge;
    this.callback = callback;
  }

  @Override
  public void onFailure(AppShellError error) {
    callback.invoke("Failure", String.valueOf(error));
  }

  @Override
  public void onSuccess(Object result) {
    callback.invoke(null, result);
  }
}
