/*
 * Provides the static inflate and bind entry points for the walkthrough_txn_settings layout. The
 * layout has no id-bearing views, so the class declares no view fields. Inflate overloads call
 * DataBindingUtil.inflate with R.layout.walkthrough_txn_settings, and bind overloads cast
 * ViewDataBinding.bind for the same id. When no component is passed,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package com.lorlemex.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.R;

/**
 * Holds the views of walkthrough_txn_settings that have ids; it has no bindable variables.
 */
public abstract class WalkthroughTxnSettingsBinding extends ViewDataBinding {
  /**
   * Passes its arguments straight to ViewDataBinding, since there are no views to keep.
   */
  protected WalkthroughTxnSettingsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WalkthroughTxnSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WalkthroughTxnSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only provides layout params, and with true the layout is also
    // added to root.
    return DataBindingUtil.<WalkthroughTxnSettingsBinding>inflate(inflater, R.layout.walkthrough_txn_settings, root, attachToRoot, component);
  }

  @NonNull
  public static WalkthroughTxnSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WalkthroughTxnSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must attach getRoot() to a container.
    return DataBindingUtil.<WalkthroughTxnSettingsBinding>inflate(inflater, R.layout.walkthrough_txn_settings, null, false, component);
  }

  public static WalkthroughTxnSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WalkthroughTxnSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only if view is the root of an inflated walkthrough_txn_settings layout.
    return (WalkthroughTxnSettingsBinding)bind(component, view, R.layout.walkthrough_txn_settings);
  }
}
