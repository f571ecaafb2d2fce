/*
 * Declares the binding for a header row layout that holds one text view for a category name, with
 * factories that inflate the layout or wrap an existing view. No bindable variable is declared, so
 * any text must be set on budgetCategoryName directly. The overloads that take no component fall
 * back to DataBindingUtil's default component.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class MintBudgetHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView budgetCategoryName;

  protected MintBudgetHeaderItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView budgetCategoryName) {
    // The subclass passes 0 here, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetCategoryName = budgetCategoryName;
  }

  @NonNull
  public static MintBudgetHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here or in the variant with no parent, both using the header
   * layout resource.
   */
  @NonNull
  public static MintBudgetHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetHeaderItemBinding>inflate(inflater, R.layout.mint_budget_header_item, root, attachToRoot, component);
  }

  /**
   * Returns an unattached root, which the caller must add to a parent.
   */
  @NonNull
  public static MintBudgetHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetHeaderItemBinding>inflate(inflater, R.layout.mint_budget_header_item, null, false, component);
  }

  public static MintBudgetHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view holds this layout.
   */
  public static MintBudgetHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintBudgetHeaderItemBinding)bind(component, view, R.layout.mint_budget_header_item);
  }
}
