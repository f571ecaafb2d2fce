/*
 * Gives typed entry points for the main layout. The inflate overloads that take a parent and
 * attach flag, and those that don't, all end in DataBindingUtil.inflate with the layout resource,
 * and the bind overloads wrap a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the views of mint_budget_ftu_main that have ids; it has no bindable variables.
 */
public abstract class MintBudgetFtuMainBinding extends ViewDataBinding {
  protected MintBudgetFtuMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount sizes the observable slots; the subclass passes 0 because the layout has no
    // variables.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MintBudgetFtuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added under root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetFtuMainBinding>inflate(inflater, R.layout.mint_budget_ftu_main, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetFtuMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the caller must add getRoot() to a view hierarchy
    // itself.
    return DataBindingUtil.<MintBudgetFtuMainBinding>inflate(inflater, R.layout.mint_budget_ftu_main, null, false, component);
  }

  public static MintBudgetFtuMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetFtuMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding class to build for view; the cast assumes it
    // is this one.
    return (MintBudgetFtuMainBinding)bind(component, view, R.layout.mint_budget_ftu_main);
  }
}
