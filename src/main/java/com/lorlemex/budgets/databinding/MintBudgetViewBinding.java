/*
 * Exposes seven views of a budget row layout as public final fields, set once in the constructor
 * from the subclass's mapped array. Callers get an instance from the inflate overloads, which all
 * end in DataBindingUtil.inflate with the layout resource, or from bind on an existing view.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). With no variables,
 * callers set the views' content directly through these fields.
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
 * Holds the views of mint_budget_view that have ids; it has no bindable variables.
 */
public abstract class MintBudgetViewBinding extends ViewDataBinding {
  /**
   * Custom BudgetBar view; its type must match the view declared in the layout, or the subclass's
   * cast throws ClassCastException.
   */
  @NonNull
  public final com.lorlemex.budgets.ui.component.BudgetBar budgetBar;

  @NonNull
  public final android.widget.TextView currentBudgetProgress;

  @NonNull
  public final android.widget.TextView currentBudgetRollover;

  @NonNull
  public final android.widget.ImageView editBudget;

  @NonNull
  public final android.widget.TextView leftPerMonth;

  /**
   * The LinearLayout with id root_view, a different view from the binding root that getRoot()
   * returns: the subclass takes it from slot 1, not slot 0.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView subCategoryName;

  /**
   * Each field is assigned once from its argument; the subclass decides which array slot feeds
   * each argument.
   */
  protected MintBudgetViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.lorlemex.budgets.ui.component.BudgetBar budgetBar, android.widget.TextView currentBudgetProgress, android.widget.TextView currentBudgetRollover, android.widget.ImageView editBudget, android.widget.TextView leftPerMonth, android.widget.LinearLayout rootView, android.widget.TextView subCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetBar = budgetBar;
    this.currentBudgetProgress = currentBudgetProgress;
    this.currentBudgetRollover = currentBudgetRollover;
    this.editBudget = editBudget;
    this.leftPerMonth = leftPerMonth;
    this.rootView = rootView;
    this.subCategoryName = subCategoryName;
  }

  @NonNull
  public static MintBudgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added under root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetViewBinding>inflate(inflater, R.layout.mint_budget_view, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the caller attaches getRoot() to a hierarchy itself.
    return DataBindingUtil.<MintBudgetViewBinding>inflate(inflater, R.layout.mint_budget_view, null, false, component);
  }

  public static MintBudgetViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the library returning the binding class registered for this layout.
    return (MintBudgetViewBinding)bind(component, view, R.layout.mint_budget_view);
  }
}
