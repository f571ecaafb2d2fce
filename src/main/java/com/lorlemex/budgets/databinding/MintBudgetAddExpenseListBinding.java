/*
 * Base binding for the add-expense list layout. It holds fixed references to the search view, the
 * expense RecyclerView, the title and close text views, a container and a divider, and has no
 * bound variables. Static factories inflate R.layout.mint_budget_add_expense_list or bind an
 * already inflated view, delegating to DataBindingUtil with the default component when none is
 * given. Callers reach the views directly through the public fields.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlemex.budgets.R;

public abstract class MintBudgetAddExpenseListBinding extends ViewDataBinding {
  @NonNull
  public final SearchView edtSearchCategories;

  @NonNull
  public final RecyclerView expenseList;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView txtAddExpenseTitle;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final View viewDivider;

  /**
   * Called by the concrete subclass with views it has already found; each one is assigned once
   * here.
   */
  protected MintBudgetAddExpenseListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SearchView edtSearchCategories, RecyclerView expenseList,
      ConstraintLayout layout_2, TextView txtAddExpenseTitle, TextView txtClose, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearchCategories = edtSearchCategories;
    this.expenseList = expenseList;
    this.layout_2 = layout_2;
    this.txtAddExpenseTitle = txtAddExpenseTitle;
    this.txtClose = txtClose;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static MintBudgetAddExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root is used only for layout params and the inflated view is not
   * added to it.
   */
  @NonNull
  public static MintBudgetAddExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (MintBudgetAddExpenseListBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_add_expense_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MintBudgetAddExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetAddExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root to a container itself.
    return (MintBudgetAddExpenseListBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_add_expense_list, null, false, bindingComponent);
  }

  public static MintBudgetAddExpenseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of this layout for the cast to hold.
   */
  public static MintBudgetAddExpenseListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintBudgetAddExpenseListBinding)bind(bindingComponent, view, R.layout.mint_budget_add_expense_list);
  }
}
