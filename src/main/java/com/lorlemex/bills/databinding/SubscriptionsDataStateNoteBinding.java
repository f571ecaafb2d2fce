/*
 * Gives typed access to the subscriptions_data_state_note layout's learn_more view. Every inflate
 * overload ends in DataBindingUtil.inflate with this layout id; the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The bind overloads wrap an already inflated view
 * instead of creating one.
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
 * Holds the views of subscriptions_data_state_note that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsDataStateNoteBinding extends ViewDataBinding {
  /**
   * Non-null once constructed: the view with id learn_more.
   */
  @NonNull
  public final android.widget.TextView learnMore;

  /**
   * Protected, so only a subclass that has already located the view can build one.
   */
  protected SubscriptionsDataStateNoteBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView learnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.learnMore = learnMore;
  }

  @NonNull
  public static SubscriptionsDataStateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsDataStateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new view is added to root; with a null root no parent layout
    // params are applied.
    return DataBindingUtil.<SubscriptionsDataStateNoteBinding>inflate(inflater, R.layout.subscriptions_data_state_note, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsDataStateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsDataStateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null root and false: the view is returned detached and without parent layout params.
    return DataBindingUtil.<SubscriptionsDataStateNoteBinding>inflate(inflater, R.layout.subscriptions_data_state_note, null, false, component);
  }

  public static SubscriptionsDataStateNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SubscriptionsDataStateNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The result of the base bind is cast to this type, so a binding of another type fails with
    // ClassCastException.
    return (SubscriptionsDataStateNoteBinding)bind(component, view, R.layout.subscriptions_data_state_note);
  }
}
