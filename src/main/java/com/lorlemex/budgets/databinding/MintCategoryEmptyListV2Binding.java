/*
 * Gives typed inflate and bind entry points for mint_category_empty_list_v2 and exposes its single
 * id-bearing view, emptyLabel. Short overloads fill in DataBindingUtil's default component and
 * forward. Only the longest inflate overloads and the two-argument bind name the layout id. A
 * concrete subclass fixes the label at construction.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

/**
 * Declares no bindable variables, so callers set emptyLabel's text themselves.
 */
public abstract class MintCategoryEmptyListV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView emptyLabel;

  protected MintCategoryEmptyListV2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView emptyLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLabel = emptyLabel;
  }

  @NonNull
  public static MintCategoryEmptyListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryEmptyListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintCategoryEmptyListV2Binding>inflate(inflater, R.layout.mint_category_empty_list_v2, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryEmptyListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryEmptyListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and attachToRoot false, so the returned root has no parent and no layout params
    // from a parent.
    return DataBindingUtil.<MintCategoryEmptyListV2Binding>inflate(inflater, R.layout.mint_category_empty_list_v2, null, false, component);
  }

  public static MintCategoryEmptyListV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryEmptyListV2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Maps an existing view tree instead of inflating one. The cast expects that tree to come from
    // this layout.
    return (MintCategoryEmptyListV2Binding)bind(component, view, R.layout.mint_category_empty_list_v2);
  }
}
