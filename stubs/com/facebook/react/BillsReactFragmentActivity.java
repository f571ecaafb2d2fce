// Stand-in for com.facebook.react.BillsReactFragmentActivity (not part of React Native 0.63.4, which
// the build takes from npm): a FragmentActivity that hosts one React component through the
// ReactActivityDelegate its subclass creates, handing it the activity's lifecycle, results, keys and
// the back button, as React Native's own ReactActivity does.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class BillsReactFragmentActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {
  private final ReactActivityDelegate delegate = createReactActivityDelegate();

  protected abstract String getMainComponentName();

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
    delegate.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    delegate.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    delegate.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    delegate.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return delegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    if (!delegate.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (!delegate.onNewIntent(intent)) {
      super.onNewIntent(intent);
    }
  }
}
