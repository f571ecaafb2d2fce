/*
 * Exposes the search view, list, title and close views of the category-list layout and creates
 * bindings for it, by inflating the layout or by wrapping a view that already holds it. The
 * overloads without a component fill in DataBindingUtil's default component before calling
 * DataBindingUtil, and the two bind methods end in ViewDataBinding.bind.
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
 * Holds the views of mint_budget_category_list that have ids; it has no bindable variables.
 */
public abstract class MintBudgetCategoryListBinding extends ViewDataBinding {
  /**
   * All four views are final and set once by the subclass constructor.
   */
  @NonNull
  public final androidx.appcompat.widget.SearchView edtSearchCategories;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView expenseList;

  @NonNull
  public final android.widget.TextView txtAddExpenseTitle;

  @NonNull
  public final android.widget.TextView txtClose;

  /**
   * Views arrive in the order search, list, title, close; a subclass must match this order when
   * casting its mapped slots.
   */
  protected MintBudgetCategoryListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.appcompat.widget.SearchView edtSearchCategories, androidx.recyclerview.widget.RecyclerView expenseList, android.widget.TextView txtAddExpenseTitle, android.widget.TextView txtClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearchCategories = edtSearchCategories;
    this.expenseList = expenseList;
    this.txtAddExpenseTitle = txtAddExpenseTitle;
    this.txtClose = txtClose;
  }

  @NonNull
  public static MintBudgetCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.<MintBudgetCategoryListBinding>inflate(inflater, R.layout.mint_budget_category_list, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and no attaching, so the view comes back detached, without a container's layout
    // parameters.
    return DataBindingUtil.<MintBudgetCategoryListBinding>inflate(inflater, R.layout.mint_budget_category_list, null, false, component);
  }

  public static MintBudgetCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetCategoryListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes this layout's id with the view, and the returned binding is cast to this type.
    return (MintBudgetCategoryListBinding)bind(component, view, R.layout.mint_budget_category_list);
  }
}
