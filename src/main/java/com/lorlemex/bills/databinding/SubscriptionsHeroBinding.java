/*
 * Exposes the title and subtitle TextViews of subscriptions_hero as typed fields. Inflate
 * overloads create the tree from that layout through DataBindingUtil, with or without a parent,
 * and bind overloads wrap a tree that is already inflated. A missing component is replaced by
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
 * Holds the views of subscriptions_hero that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsHeroBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Takes subtitle before title, which is the reverse of their slot numbers in the subclass, so
   * callers must keep this argument order.
   */
  protected SubscriptionsHeroBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView subtitle, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static SubscriptionsHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Parented inflation ends here, using this layout's id.
    return DataBindingUtil.<SubscriptionsHeroBinding>inflate(inflater, R.layout.subscriptions_hero, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, layout params from a parent are not applied, and the caller must attach
    // the root itself.
    return DataBindingUtil.<SubscriptionsHeroBinding>inflate(inflater, R.layout.subscriptions_hero, null, false, component);
  }

  public static SubscriptionsHeroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout's id to this type.
   */
  public static SubscriptionsHeroBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SubscriptionsHeroBinding)bind(component, view, R.layout.subscriptions_hero);
  }
}
