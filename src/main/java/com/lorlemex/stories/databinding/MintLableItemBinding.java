/*
 * Gives typed access to the two views with ids in the label item layout: a plain View named badge
 * and a TextView named badgeLabel. The protected constructor stores both once in final fields for
 * a concrete subclass. The inflate overloads build R.layout.mint_lable_item under an optional
 * parent or detached, and each one without a component uses the default DataBindingComponent
 * before DataBindingUtil inflates. The bind overloads wrap a view already inflated from this
 * layout.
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
 * Holds the views of mint_lable_item that have ids; it has no bindable variables.
 */
public abstract class MintLableItemBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers get just the generic View methods on it without a cast.
   */
  @NonNull
  public final android.view.View badge;

  @NonNull
  public final android.widget.TextView badgeLabel;

  /**
   * Arguments follow the field order, badge then badgeLabel; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected MintLableItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View badge, android.widget.TextView badgeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.badgeLabel = badgeLabel;
  }

  @NonNull
  public static MintLableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component read at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root only provides layout parameters, and the caller
    // adds the view.
    return DataBindingUtil.<MintLableItemBinding>inflate(inflater, R.layout.mint_lable_item, root, attachToRoot, component);
  }

  @NonNull
  public static MintLableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintLableItemBinding>inflate(inflater, R.layout.mint_lable_item, null, false, component);
  }

  public static MintLableItemBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintLableItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to build; the result is cast to this type.
    return (MintLableItemBinding)bind(component, view, R.layout.mint_lable_item);
  }
}
