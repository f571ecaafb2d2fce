/*
 * Exposes the id-bearing views of subscriptions_fragment_null_state, a Button and a TextView, as
 * typed fields. Inflate overloads build the tree from that layout through DataBindingUtil, and
 * bind overloads wrap an existing tree. When no component is given, DataBindingUtil's default one
 * is used.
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
 * Holds the views of subscriptions_fragment_null_state that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsFragmentNullStateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button connectAccount;

  @NonNull
  public final android.widget.TextView learnMore;

  /**
   * Stores the two views that the subclass found by id. Neither is a nested binding, so no
   * setContainedBinding call is made.
   */
  protected SubscriptionsFragmentNullStateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button connectAccount, android.widget.TextView learnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectAccount = connectAccount;
    this.learnMore = learnMore;
  }

  @NonNull
  public static SubscriptionsFragmentNullStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parented inflation ends here. With attachToRoot true the tree is added to root; otherwise root
   * only supplies layout params for the tree's root view.
   */
  @NonNull
  public static SubscriptionsFragmentNullStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SubscriptionsFragmentNullStateBinding>inflate(inflater, R.layout.subscriptions_fragment_null_state, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsFragmentNullStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsFragmentNullStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return DataBindingUtil.<SubscriptionsFragmentNullStateBinding>inflate(inflater, R.layout.subscriptions_fragment_null_state, null, false, component);
  }

  public static SubscriptionsFragmentNullStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns for this layout's id to this type.
   */
  public static SubscriptionsFragmentNullStateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SubscriptionsFragmentNullStateBinding)bind(component, view, R.layout.subscriptions_fragment_null_state);
  }
}
