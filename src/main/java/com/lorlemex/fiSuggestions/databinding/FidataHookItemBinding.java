/*
 * Gives typed access to the icon and label views of the fidata_hook_item layout. Static methods
 * either inflate that layout or wrap a view already inflated from it. Each inflate and bind
 * overload routes through DataBindingUtil with R.layout.fidata_hook_item, and the default binding
 * component is supplied when none is given. A subclass finds the two views and passes them to the
 * protected constructor, which keeps them in public final fields.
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
 * Holds the views of fidata_hook_item that have ids; it has no bindable variables.
 */
public abstract class FidataHookItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivFiIcon;

  @NonNull
  public final android.widget.TextView tvFiLabel;

  /**
   * The icon and label must be resolved before this runs, since both fields are final and declared
   * non-null.
   */
  protected FidataHookItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView ivFiIcon, android.widget.TextView tvFiLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFiIcon = ivFiIcon;
    this.tvFiLabel = tvFiLabel;
  }

  /**
   * Delegates with the default component. If attachToRoot is true the view joins root; if false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static FidataHookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FidataHookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FidataHookItemBinding>inflate(inflater, R.layout.fidata_hook_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the returned view to a
   * container.
   */
  @NonNull
  public static FidataHookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FidataHookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FidataHookItemBinding>inflate(inflater, R.layout.fidata_hook_item, null, false, component);
  }

  public static FidataHookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having come from fidata_hook_item, because the superclass bind
   * looks up the binding by that layout id.
   */
  public static FidataHookItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FidataHookItemBinding)bind(component, view, R.layout.fidata_hook_item);
  }
}
