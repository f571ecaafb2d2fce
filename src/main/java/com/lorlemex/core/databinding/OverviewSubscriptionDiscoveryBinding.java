/*
 * Base binding for overview_subscription_discovery, a layout with no variables and no views with
 * ids, so it keeps no view fields and only offers static factories. Each inflate overload ends in
 * DataBindingUtil.inflate with that layout id, and each bind overload ends in ViewDataBinding's
 * bind. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for overview_subscription_discovery: the layout declares no variables; it exposes the views with ids.
 */
public abstract class OverviewSubscriptionDiscoveryBinding extends ViewDataBinding {
  /**
   * Takes no views because the layout has none with ids. The int is the observed-field count for
   * ViewDataBinding.
   */
  protected OverviewSubscriptionDiscoveryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static OverviewSubscriptionDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OverviewSubscriptionDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (OverviewSubscriptionDiscoveryBinding) DataBindingUtil.inflate(inflater, R.layout.overview_subscription_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static OverviewSubscriptionDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and never attaches, so the caller adds binding.getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static OverviewSubscriptionDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (OverviewSubscriptionDiscoveryBinding) DataBindingUtil.inflate(inflater, R.layout.overview_subscription_discovery, null, false, component);
  }

  /**
   * Binds an existing view of this layout using the default component.
   */
  public static OverviewSubscriptionDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OverviewSubscriptionDiscoveryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (OverviewSubscriptionDiscoveryBinding) bind(component, view, R.layout.overview_subscription_discovery);
  }
}
