/*
 * Exposes the single id-bearing view of subscriptions_fragment_data_state, a RecyclerView, as a
 * typed field. Static inflate overloads create the tree from that layout through DataBindingUtil,
 * and bind overloads wrap a tree that is already inflated. Overloads given no component use
 * DataBindingUtil's default one.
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
 * Holds the views of subscriptions_fragment_data_state that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsFragmentDataStateBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView subscriptionsRecyclerView;

  /**
   * Holds no nested bindings, so unlike the fragment binding it only stores the view and makes no
   * setContainedBinding call.
   */
  protected SubscriptionsFragmentDataStateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView subscriptionsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionsRecyclerView = subscriptionsRecyclerView;
  }

  @NonNull
  public static SubscriptionsFragmentDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsFragmentDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // All parented inflation ends here with this layout's id. When attachToRoot is true, the tree
    // is added to root.
    return DataBindingUtil.<SubscriptionsFragmentDataStateBinding>inflate(inflater, R.layout.subscriptions_fragment_data_state, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsFragmentDataStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsFragmentDataStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Creates the tree with no parent and without attaching, so the caller must place the root
    // view.
    return DataBindingUtil.<SubscriptionsFragmentDataStateBinding>inflate(inflater, R.layout.subscriptions_fragment_data_state, null, false, component);
  }

  public static SubscriptionsFragmentDataStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
   */
  public static SubscriptionsFragmentDataStateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SubscriptionsFragmentDataStateBinding)bind(component, view, R.layout.subscriptions_fragment_data_state);
  }
}
