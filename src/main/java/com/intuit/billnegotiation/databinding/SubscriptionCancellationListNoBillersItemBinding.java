/*
 * Binds a layout that has no child views with ids, so the class adds no view fields and exposes
 * only the root through the base class. The static factories inflate the layout or wrap an
 * existing root. All of them reach the constructor through DataBindingUtil, which picks the
 * concrete subclass for the layout.
 */
package com.intuit.billnegotiation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.billnegotiation.R;

/**
 * Typed view holder for R.layout.subscription_cancellation_list_no_billers_item: the row shown when no subscription is listed.
 */
public abstract class SubscriptionCancellationListNoBillersItemBinding extends ViewDataBinding {
  /**
   * With no views to take, the constructor only forwards the component, the root and the local
   * field count.
   */
  protected SubscriptionCancellationListNoBillersItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SubscriptionCancellationListNoBillersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the new root to root only when attachToRoot is true; otherwise root only lends its layout
   * params.
   */
  @NonNull
  public static SubscriptionCancellationListNoBillersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (SubscriptionCancellationListNoBillersItemBinding)DataBindingUtil.inflate(inflater, R.layout.subscription_cancellation_list_no_billers_item, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionCancellationListNoBillersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionCancellationListNoBillersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (SubscriptionCancellationListNoBillersItemBinding)DataBindingUtil.inflate(inflater, R.layout.subscription_cancellation_list_no_billers_item, null, false, component);
  }

  /**
   * For a root inflated from this layout by other means; the default component is passed on.
   */
  public static SubscriptionCancellationListNoBillersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SubscriptionCancellationListNoBillersItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SubscriptionCancellationListNoBillersItemBinding)bind(component, view, R.layout.subscription_cancellation_list_no_billers_item);
  }
}
