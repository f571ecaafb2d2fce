/*
 * Declares the typed view handle for the second subscription row layout, which adds a subtitle to
 * the amount, change, title and logo views. Instances come from the inflate overloads, which build
 * a new tree from R.layout.subscription_row_v2, or from bind, which wraps an existing tree. The
 * class exposes no data setters, so callers fill the views directly.
 */
package com.lorlemex.bills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorlemex.bills.R;

public abstract class SubscriptionRowV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView change;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Receives the five child views already looked up by the subclass; _localFieldCount is passed to
   * ViewDataBinding as the number of observable fields the binding can listen to.
   */
  protected SubscriptionRowV2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView amount, TextView change, ShapeableImageView logo, TextView subtitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.change = change;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static SubscriptionRowV2Binding inflate(@NonNull LayoutInflater inflater,
                    @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version should be used for non-default components. Default component should use {@link
   * #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  public static SubscriptionRowV2Binding inflate(@NonNull LayoutInflater inflater,
                    @Nullable ViewGroup root, boolean attachToRoot,
                    @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the layout id is subscription_row_v2. When attachToRoot is false,
    // root only supplies layout parameters.
    return ((SubscriptionRowV2Binding)DataBindingUtil.inflate(inflater, R.layout.subscription_row_v2, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static SubscriptionRowV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version should be used for non-default components. Default component should use {@link
   * #inflate(LayoutInflater)}.
   */
  @NonNull
  public static SubscriptionRowV2Binding inflate(@NonNull LayoutInflater inflater,
                    @Nullable DataBindingComponent bindingComponent) {
    // No parent is used, so no parent layout parameters apply and the caller must attach getRoot()
    // itself.
    return ((SubscriptionRowV2Binding)DataBindingUtil.inflate(inflater, R.layout.subscription_row_v2, null, false, bindingComponent));
  }

  public static SubscriptionRowV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version should be used for non-default components. Default component should use {@link
   * #bind(View)}.
   */
  public static SubscriptionRowV2Binding bind(@NonNull View view,
                    @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a tree inflated from R.layout.subscription_row_v2 for the cast
    // to hold.
    return (SubscriptionRowV2Binding)bind(bindingComponent, view, R.layout.subscription_row_v2);
  }
}
