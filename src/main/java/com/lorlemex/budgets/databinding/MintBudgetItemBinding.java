/*
 * Declares the binding for a list item layout whose only view is a BudgetView, with static
 * factories that inflate that layout or bind to a view that already holds it. No bindable variable
 * is declared, so data has to be handed to budgetView directly. The overloads without a component
 * delegate with DataBindingUtil's default component.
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
import com.lorlemex.budgets.ui.component.adapter.BudgetView;

public abstract class MintBudgetItemBinding extends ViewDataBinding {
  /**
   * Root of the layout, filled by the subclass from binding slot 0.
   */
  @NonNull
  public final BudgetView budgetView;

  protected MintBudgetItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BudgetView budgetView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetView = budgetView;
  }

  @NonNull
  public static MintBudgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take a parent end here, with the item layout resource.
   */
  @NonNull
  public static MintBudgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetItemBinding>inflate(inflater, R.layout.mint_budget_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching; the caller must add the root itself.
   */
  @NonNull
  public static MintBudgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetItemBinding>inflate(inflater, R.layout.mint_budget_item, null, false, component);
  }

  public static MintBudgetItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from the item layout.
   */
  public static MintBudgetItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintBudgetItemBinding)bind(component, view, R.layout.mint_budget_item);
  }
}
