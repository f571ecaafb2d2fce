/*
 * Declares the binding for one category row: the root ConstraintLayout and a BudgetSuggestion
 * variable that a subclass displays. Every static inflate and bind overload ends in
 * DataBindingUtil with the row layout, using the default component when none is given, and casts
 * the result to this type. Callers inflate or bind first and then call setBudget to fill the row.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;

/**
 * Row of a budget category that can be added; container is the clickable root.
 */
public abstract class MintBudgetCategoryListRowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  /**
   * Backing field for the budget variable; the subclass's setBudget writes it, and getBudget
   * returns it as it is, null included.
   */
  @Bindable
  protected BudgetSuggestion mBudget;

  /**
   * The observable slot count goes to ViewDataBinding unchanged; the row subclass passes 0.
   */
  protected MintBudgetCategoryListRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; a null budget leaves the
   * row with no category name.
   */
  public abstract void setBudget(@Nullable BudgetSuggestion budget);

  @Nullable
  public BudgetSuggestion getBudget() {
    return mBudget;
  }

  @NonNull
  public static MintBudgetCategoryListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetCategoryListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the row is added to root at once; with false root only supplies
    // layout params, the usual case for list rows.
    return (MintBudgetCategoryListRowBinding)DataBindingUtil.inflate(inflater, R.layout.mint_budget_category_list_row, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetCategoryListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetCategoryListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the row root has no layout params until something adds it.
    return (MintBudgetCategoryListRowBinding)DataBindingUtil.inflate(inflater, R.layout.mint_budget_category_list_row, null, false, component);
  }

  public static MintBudgetCategoryListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetCategoryListRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only when view is the root of the row layout.
    return (MintBudgetCategoryListRowBinding)bind(component, view, R.layout.mint_budget_category_list_row);
  }
}
