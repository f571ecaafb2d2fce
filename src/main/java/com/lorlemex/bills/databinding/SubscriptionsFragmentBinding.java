/*
 * Exposes the id-bearing views of the subscriptions_fragment layout as typed fields: two nested
 * bindings for included layouts and a progress bar. Static inflate overloads build the view tree
 * through DataBindingUtil, and bind overloads wrap a tree that already exists. Overloads without a
 * component pass DataBindingUtil's default one. Subclasses hand the views they found to the
 * protected constructor, which also links each nested binding to this one.
 */
package com.lorlemex.bills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.bills.R;

/**
 * Holds the views of subscriptions_fragment that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.lorlemex.bills.databinding.SubscriptionsFragmentDataStateBinding dataStateContainer;

  @NonNull
  public final com.lorlemex.bills.databinding.SubscriptionsFragmentNullStateBinding nullStateContainer;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Each nested binding goes to setContainedBinding right after it is stored, which ties it to
   * this binding as its parent. The progress bar is a plain view and skips that step.
   */
  protected SubscriptionsFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.lorlemex.bills.databinding.SubscriptionsFragmentDataStateBinding dataStateContainer, com.lorlemex.bills.databinding.SubscriptionsFragmentNullStateBinding nullStateContainer, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataStateContainer = dataStateContainer;
    setContainedBinding(this.dataStateContainer);
    this.nullStateContainer = nullStateContainer;
    setContainedBinding(this.nullStateContainer);
    this.progressBar = progressBar;
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both parented overloads end here. The caller's root and attachToRoot decide whether the
   * inflated tree is added to a parent.
   */
  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SubscriptionsFragmentBinding>inflate(inflater, R.layout.subscriptions_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return DataBindingUtil.<SubscriptionsFragmentBinding>inflate(inflater, R.layout.subscriptions_fragment, null, false, component);
  }

  public static SubscriptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SubscriptionsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SubscriptionsFragmentBinding)bind(component, view, R.layout.subscriptions_fragment);
  }
}
