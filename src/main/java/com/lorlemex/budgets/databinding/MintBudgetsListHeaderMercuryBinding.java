/*
 * Provides static factories for the list header layout. The inflate overloads differ only in
 * whether they take a parent, an attach flag and a DataBindingComponent, and all end in
 * DataBindingUtil.inflate with the layout resource. bind wraps a view that is already inflated,
 * and overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the views of mint_budgets_list_header_mercury that have ids; it has no bindable variables.
 */
public abstract class MintBudgetsListHeaderMercuryBinding extends ViewDataBinding {
  protected MintBudgetsListHeaderMercuryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes 0 observable slots, since the layout has no variables.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MintBudgetsListHeaderMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added under root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetsListHeaderMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetsListHeaderMercuryBinding>inflate(inflater, R.layout.mint_budgets_list_header_mercury, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetsListHeaderMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetsListHeaderMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller adds getRoot() to a hierarchy itself.
    return DataBindingUtil.<MintBudgetsListHeaderMercuryBinding>inflate(inflater, R.layout.mint_budgets_list_header_mercury, null, false, component);
  }

  public static MintBudgetsListHeaderMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetsListHeaderMercuryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding class to build for view; the cast assumes it
    // is this one.
    return (MintBudgetsListHeaderMercuryBinding)bind(component, view, R.layout.mint_budgets_list_header_mercury);
  }
}
