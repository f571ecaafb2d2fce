/*
 * Typed entry points for the add_fi_hook_item layout: every inflate and bind overload ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with that layout id and returns the concrete
 * subclass under this abstract type. No view fields are exposed, because the layout gives no views
 * ids.
 */
package com.lorlemex.fiSuggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.fiSuggestions.R;

/**
 * Holds the views of add_fi_hook_item that have ids; it has no bindable variables.
 */
public abstract class AddFiHookItemBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable objects the subclass watches, passed on
   * unchanged.
   */
  protected AddFiHookItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent was
   * called.
   */
  @NonNull
  public static AddFiHookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static AddFiHookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<AddFiHookItemBinding>inflate(inflater, R.layout.add_fi_hook_item, root, attachToRoot, component);
  }

  /**
   * With no parent the view is inflated detached, so parent layout params are not applied.
   */
  @NonNull
  public static AddFiHookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddFiHookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<AddFiHookItemBinding>inflate(inflater, R.layout.add_fi_hook_item, null, false, component);
  }

  /**
   * view must be the root of a view inflated from add_fi_hook_item.
   */
  public static AddFiHookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AddFiHookItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (AddFiHookItemBinding)bind(component, view, R.layout.add_fi_hook_item);
  }
}
