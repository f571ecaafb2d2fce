/*
 * Exposes the recycler view from the data-state layout and gives two ways to get a binding for it:
 * inflating that layout, or wrapping a view that already holds it. The overloads without a
 * component supply DataBindingUtil's default component, and every path ends in a DataBindingUtil
 * inflate call or in ViewDataBinding.bind.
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
 * Holds the views of subscriptions_v2_fragment_data_state that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsV2FragmentDataStateBinding extends ViewDataBinding {
  /**
   * The one view exposed; it is set once in the constructor and marked non-null.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView subscriptionsRecyclerView;

  /**
   * Subclasses pass the local field count and the recycler view they already found; this class
   * only stores it.
   */
  protected SubscriptionsV2FragmentDataStateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView subscriptionsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionsRecyclerView = subscriptionsRecyclerView;
  }

  @NonNull
  public static SubscriptionsV2FragmentDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static SubscriptionsV2FragmentDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SubscriptionsV2FragmentDataStateBinding>inflate(inflater, R.layout.subscriptions_v2_fragment_data_state, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsV2FragmentDataStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsV2FragmentDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the inflated view comes back detached, without a container's
    // layout parameters.
    return DataBindingUtil.<SubscriptionsV2FragmentDataStateBinding>inflate(inflater, R.layout.subscriptions_v2_fragment_data_state, null, false, component);
  }

  public static SubscriptionsV2FragmentDataStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SubscriptionsV2FragmentDataStateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes this layout's id along with the view, and casts the returned binding to this type.
    return (SubscriptionsV2FragmentDataStateBinding)bind(component, view, R.layout.subscriptions_v2_fragment_data_state);
  }
}
