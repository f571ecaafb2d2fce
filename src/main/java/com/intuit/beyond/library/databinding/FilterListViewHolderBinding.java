/*
 * Exposes the three views of filter_list_view_holder as final fields and provides static factories
 * that inflate that layout or bind an existing view of it. Every factory ends in DataBindingUtil
 * with the same layout id; the shorter forms fill in the default component, and those without a
 * parent inflate detached.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

/**
 * Typed access to the views of filter_list_view_holder: the root list, the browse heading and the
 * container the filter chips go into. The layout has no variables.
 */
public abstract class FilterListViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout filterContainer;
  @NonNull
  public final LinearLayout filterList;
  @NonNull
  public final TextView tvBrowse;

  /**
   * Receives views already located by the concrete subclass; filterContainer and filterList are
   * both LinearLayout, so swapping those two arguments compiles but crosses the fields.
   */
  protected FilterListViewHolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout filterContainer, LinearLayout filterList,
      TextView tvBrowse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterContainer = filterContainer;
    this.filterList = filterList;
    this.tvBrowse = tvBrowse;
  }

  @NonNull
  public static FilterListViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterListViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The type argument types the result without an explicit cast; a mismatched binding still
    // fails with ClassCastException.
    return DataBindingUtil.<FilterListViewHolderBinding>inflate(inflater, R.layout.filter_list_view_holder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FilterListViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterListViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, the root's layout_ attributes that depend on one are not applied, and the
    // caller must attach the root.
    return DataBindingUtil.<FilterListViewHolderBinding>inflate(inflater, R.layout.filter_list_view_holder, null, false, bindingComponent);
  }

  public static FilterListViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FilterListViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FilterListViewHolderBinding)bind(bindingComponent, view, R.layout.filter_list_view_holder);
  }
}
