/*
 * Binds the subscriptions_row_header layout, which has no id-bearing views, so the binding carries
 * only its root. Inflate overloads create the tree from that layout through DataBindingUtil, and
 * bind overloads wrap an existing one. Calls without a component fall back to DataBindingUtil's
 * default.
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
 * Holds the views of subscriptions_row_header that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsRowHeaderBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, so getRoot() is the only way to reach the inflated views.
   */
  protected SubscriptionsRowHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SubscriptionsRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Parented inflation ends here; setting attachToRoot to true adds the tree to root.
    return DataBindingUtil.<SubscriptionsRowHeaderBinding>inflate(inflater, R.layout.subscriptions_row_header, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return DataBindingUtil.<SubscriptionsRowHeaderBinding>inflate(inflater, R.layout.subscriptions_row_header, null, false, component);
  }

  public static SubscriptionsRowHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout's id to this type.
   */
  public static SubscriptionsRowHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SubscriptionsRowHeaderBinding)bind(component, view, R.layout.subscriptions_row_header);
  }
}
