/*
 * Exposes the id-bearing views of the subscriptions_v2_fragment layout as typed fields: three
 * nested bindings for the data, error and null state includes, plus a progress bar. Inflate
 * overloads build the tree from that layout through DataBindingUtil, and bind overloads wrap a
 * tree that is already inflated. Both use DataBindingUtil's default component when none is given.
 * The protected constructor stores the views that a subclass found and links each nested binding
 * to this one.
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
 * Holds the views of subscriptions_v2_fragment that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsV2FragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.lorlemex.bills.databinding.SubscriptionsV2FragmentDataStateBinding dataStateContainer;

  @NonNull
  public final com.lorlemex.bills.databinding.SubscriptionsV2FragmentErrorStateBinding errorStateContainer;

  @NonNull
  public final com.lorlemex.bills.databinding.SubscriptionsV2FragmentNullStateBinding nullStateContainer;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Each of the three nested bindings is passed to setContainedBinding right after it is stored,
   * which makes this binding its parent. The progress bar is a plain view and skips that step.
   * Arguments come in field order: data, error, null, then progress bar.
   */
  protected SubscriptionsV2FragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.lorlemex.bills.databinding.SubscriptionsV2FragmentDataStateBinding dataStateContainer, com.lorlemex.bills.databinding.SubscriptionsV2FragmentErrorStateBinding errorStateContainer, com.lorlemex.bills.databinding.SubscriptionsV2FragmentNullStateBinding nullStateContainer, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataStateContainer = dataStateContainer;
    setContainedBinding(this.dataStateContainer);
    this.errorStateContainer = errorStateContainer;
    setContainedBinding(this.errorStateContainer);
    this.nullStateContainer = nullStateContainer;
    setContainedBinding(this.nullStateContainer);
    this.progressBar = progressBar;
  }

  @NonNull
  public static SubscriptionsV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Parented inflation ends here with the v2 layout's id, and attachToRoot decides whether root
    // receives the tree.
    return DataBindingUtil.<SubscriptionsV2FragmentBinding>inflate(inflater, R.layout.subscriptions_v2_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsV2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root itself.
    return DataBindingUtil.<SubscriptionsV2FragmentBinding>inflate(inflater, R.layout.subscriptions_v2_fragment, null, false, component);
  }

  public static SubscriptionsV2FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns for the v2 layout's id to this type.
   */
  public static SubscriptionsV2FragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SubscriptionsV2FragmentBinding)bind(component, view, R.layout.subscriptions_v2_fragment);
  }
}
