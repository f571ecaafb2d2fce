/*
 * Typed holder for the mint_overview_budgets_content layout that exposes only its budget bar as a
 * field. The inflate overloads inflate that layout through DataBindingUtil, and the bind overloads
 * wrap a view that was already inflated. The shorter forms supply the default component or a null
 * parent and then delegate. The concrete subclass finds the bar and passes it to the protected
 * constructor, which stores it once.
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
import com.lorlemex.budgets.ui.component.overview_4.BudgetBar;

public abstract class MintOverviewBudgetsContentBinding extends ViewDataBinding {
  /**
   * The overview_4 BudgetBar, a different class from the one in the mercury binding despite the
   * shared name.
   */
  @NonNull
  public final BudgetBar budgetBar;

  protected MintOverviewBudgetsContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BudgetBar budgetBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetBar = budgetBar;
  }

  @NonNull
  public static MintOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null attachToRoot has no effect and the view comes back unattached, as
    // LayoutInflater handles it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.mint_overview_budgets_content, root, attachToRoot, component);
  }

  @NonNull
  public static MintOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return DataBindingUtil.inflate(inflater, R.layout.mint_overview_budgets_content, null, false, component);
  }

  public static MintOverviewBudgetsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintOverviewBudgetsContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast depends on the view having been inflated from this layout, so the inherited bind
    // creates this binding type.
    return (MintOverviewBudgetsContentBinding)bind(component, view, R.layout.mint_overview_budgets_content);
  }
}
