/*
 * Gives typed access to the disabled category parent row and creates it. A concrete subclass
 * passes the three views to the constructor, which keeps them in final fields. Each inflate
 * overload ends in DataBindingUtil.inflate with R.layout.mint_category_parent_disabled. Overloads
 * without a component use the default one, and those without a parent inflate the row detached.
 * bind attaches to a view that was already inflated from that layout.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

/**
 * Holds the views of mint_category_parent_disabled that have ids; it has no bindable variables.
 */
public abstract class MintCategoryParentDisabledBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView categoryName;

  @NonNull
  public final android.widget.TextView categoryRight;

  @NonNull
  public final android.widget.ImageView shift;

  protected MintCategoryParentDisabledBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView categoryName, android.widget.TextView categoryRight, android.widget.ImageView shift) {
    // _localFieldCount is the number of observables the subclass tracks;
    // MintCategoryParentDisabledBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.categoryRight = categoryRight;
    this.shift = shift;
  }

  @NonNull
  public static MintCategoryParentDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryParentDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintCategoryParentDisabledBinding>inflate(inflater, R.layout.mint_category_parent_disabled, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryParentDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryParentDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // There is no parent and no attach, so the row comes back detached and its root's layout
    // parameters are not resolved against a parent.
    return DataBindingUtil.<MintCategoryParentDisabledBinding>inflate(inflater, R.layout.mint_category_parent_disabled, null, false, component);
  }

  public static MintCategoryParentDisabledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryParentDisabledBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id is how data binding picks the binding class for this view, and the cast
    // expects that class to be this one.
    return (MintCategoryParentDisabledBinding)bind(component, view, R.layout.mint_category_parent_disabled);
  }
}
