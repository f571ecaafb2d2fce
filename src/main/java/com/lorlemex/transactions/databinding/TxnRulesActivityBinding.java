/*
 * Holds the loader view of the txn_rules_activity layout and provides the static inflate and bind
 * entry points for it. Each inflate path calls DataBindingUtil.inflate with
 * R.layout.txn_rules_activity, either with the caller's component or with
 * DataBindingUtil.getDefaultComponent(). Both bind paths cast the result of ViewDataBinding.bind
 * for that same layout id.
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
 * Holds the views of txn_rules_activity that have ids; it has no bindable variables.
 */
public abstract class TxnRulesActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout loader;

  /**
   * The subclass supplies the loader it found in the tree, and the final field keeps that
   * reference fixed.
   */
  protected TxnRulesActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.FrameLayout loader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loader = loader;
  }

  @NonNull
  public static TxnRulesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TxnRulesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root and attachToRoot follow LayoutInflater rules: with true the layout is added to root,
    // and with false root only provides layout params.
    return DataBindingUtil.<TxnRulesActivityBinding>inflate(inflater, R.layout.txn_rules_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TxnRulesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TxnRulesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The layout is inflated with no parent. Adding getRoot() to the view hierarchy is left to the
    // caller.
    return DataBindingUtil.<TxnRulesActivityBinding>inflate(inflater, R.layout.txn_rules_activity, null, false, component);
  }

  public static TxnRulesActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TxnRulesActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Works only when view is the root of an inflated txn_rules_activity layout, since that layout
    // id drives the cast.
    return (TxnRulesActivityBinding)bind(component, view, R.layout.txn_rules_activity);
  }
}
