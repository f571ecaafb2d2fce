/*
 * Declares typed fields for the icon and the text of summary_item_view, and static ways to get an
 * instance, either by inflating R.layout.summary_item_view or by binding an existing root view.
 * Overloads without a component use DataBindingUtil's default one and forward to the overload that
 * calls DataBindingUtil. The protected constructor stores each located view once in a final field.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Holds the views of summary_item_view that have ids; it has no bindable variables.
 */
public abstract class SummaryItemViewBinding extends ViewDataBinding {
  /**
   * Typed as ImageView, so the mapped view must be an ImageView or a subclass of it.
   */
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView summaryInfo;

  /**
   * The parameter order, icon then summaryInfo, must match what a subclass passes; the two have
   * different types, so a swap would not compile.
   */
  protected SummaryItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView icon, android.widget.TextView summaryInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.summaryInfo = summaryInfo;
  }

  @NonNull
  public static SummaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's root gives layout params, and attachToRoot decides whether the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SummaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SummaryItemViewBinding>inflate(inflater, R.layout.summary_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SummaryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SummaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the item view is not attached, and its root layout_ attributes
    // produce no layout params until a parent adds it.
    return DataBindingUtil.<SummaryItemViewBinding>inflate(inflater, R.layout.summary_item_view, null, false, component);
  }

  public static SummaryItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SummaryItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only if view is the root of summary_item_view.
    return (SummaryItemViewBinding)bind(component, view, R.layout.summary_item_view);
  }
}
