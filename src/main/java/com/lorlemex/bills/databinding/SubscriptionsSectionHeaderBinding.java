/*
 * Exposes the title TextView of subscriptions_section_header as a typed field, and the root is the
 * only other view reached. Inflate overloads build the tree from that layout through
 * DataBindingUtil, and bind overloads wrap a tree that is already inflated. Overloads given no
 * component use DataBindingUtil's default one.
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
 * Holds the views of subscriptions_section_header that have ids; it has no bindable variables.
 */
public abstract class SubscriptionsSectionHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  /**
   * Stores the title view that the subclass found by id; there are no nested bindings to link.
   */
  protected SubscriptionsSectionHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static SubscriptionsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Parented inflation ends here. With attachToRoot false, root only supplies layout params for
    // the new tree.
    return DataBindingUtil.<SubscriptionsSectionHeaderBinding>inflate(inflater, R.layout.subscriptions_section_header, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // hierarchy.
    return DataBindingUtil.<SubscriptionsSectionHeaderBinding>inflate(inflater, R.layout.subscriptions_section_header, null, false, component);
  }

  public static SubscriptionsSectionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns for this layout's id to this type.
   */
  public static SubscriptionsSectionHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SubscriptionsSectionHeaderBinding)bind(component, view, R.layout.subscriptions_section_header);
  }
}
