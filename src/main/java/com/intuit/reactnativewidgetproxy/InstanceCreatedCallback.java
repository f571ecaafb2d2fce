/*
 * Continues widget loading once a ReactInstanceManager is ready. On success the manager is stored
 * on the widget, and the saved activity, UI delegate, callback, name and bundle are passed to the
 * widget's onInstanceManagerCreated. On failure the error goes straight to the saved callback.
 */
package com.intuit.reactnativewidgetproxy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate;

class InstanceCreatedCallback implements ICompletionCallback<ReactInstanceManager> {
  final ReactNativeWidget widget;
  final AppCompatActivity activity;
  final IUIDelegate delegate;
  final ICompletionCallback callback;
  final String name;
  final Bundle bundle;

  InstanceCreatedCallback(ReactNativeWidget widget, final AppCompatActivity activity,
                          final IUIDelegate delegate,
                          final ICompletionCallback callback,
                          final String name,
                          final Bundle bundle) {
    this.widget = widget;
    this.activity = activity;
    this.delegate = delegate;
    this.callback = callback;
    this.name = name;
    this.bundle = bundle;
  }

  @Override
  public void onSuccess(ReactInstanceManager result) {
    // The manager is set on the widget before onInstanceManagerCreated is called, so it is already
    // in place when that method runs.
    widget.mReactInstanceManager = result;
    widget.onInstanceManagerCreated(activity, delegate, callback, name, bundle);
  }

  @Override
  public void onFailure(AppShellError error) {
    callback.onFailure(error);
  }
}
