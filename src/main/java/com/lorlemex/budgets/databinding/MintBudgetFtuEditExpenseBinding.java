/*
 * Declares the binding for the edit-expense layout: typed references to its views and its included
 * binding, the view-model variable, and static ways to get a binding. Callers either inflate the
 * layout through one of the inflate overloads or bind a view already inflated from it. Each
 * overload without a component argument falls back to DataBindingUtil's default component. Once a
 * binding exists, setViewModel hands it the CUDExpenseViewModel, and the subclass turns that into
 * view contents.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.intuit.mint.designsystem.navigation.ScreenNavigation;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;

/**
 * Base binding for the mint_budget_ftu_edit_expense layout. Each public field is a view or included
 * binding from that layout. The concrete subclass fills the fields from the mapped view array.
 */
public abstract class MintBudgetFtuEditExpenseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton deleteBudget;

  @NonNull
  public final AppCompatEditText expenseAmountView;

  @NonNull
  public final MintBudgetNoTransactionViewBinding nullTransactionView;

  @NonNull
  public final AppCompatButton saveBudget;

  @NonNull
  public final ScreenNavigation screenNavigation;

  @NonNull
  public final FragmentContainerView txnList;

  @Bindable
  protected CUDExpenseViewModel mViewModel;

  /**
   * The view arguments come from the subclass after it has mapped the layout. _localFieldCount is
   * how many observable sources the subclass tracks, which is two in
   * MintBudgetFtuEditExpenseBindingImpl.
   */
  protected MintBudgetFtuEditExpenseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton deleteBudget, AppCompatEditText expenseAmountView,
      MintBudgetNoTransactionViewBinding nullTransactionView, AppCompatButton saveBudget,
      ScreenNavigation screenNavigation, FragmentContainerView txnList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBudget = deleteBudget;
    this.expenseAmountView = expenseAmountView;
    this.nullTransactionView = nullTransactionView;
    // Registers the included binding as a child of this one, so its rebinds are run through this
    // binding rather than on their own.
    setContainedBinding(this.nullTransactionView);
    this.saveBudget = saveBudget;
    this.screenNavigation = screenNavigation;
    this.txnList = txnList;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind; getViewModel returns
   * whatever was last set, or null before any call.
   */
  public abstract void setViewModel(@Nullable CUDExpenseViewModel viewModel);

  @Nullable
  public CUDExpenseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MintBudgetFtuEditExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuEditExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because this layout id maps to this binding class.
    return (MintBudgetFtuEditExpenseBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_ftu_edit_expense, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MintBudgetFtuEditExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuEditExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so no parent layout parameters apply and the
    // caller must add the root view itself.
    return (MintBudgetFtuEditExpenseBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_ftu_edit_expense, null, false, bindingComponent);
  }

  public static MintBudgetFtuEditExpenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetFtuEditExpenseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated mint_budget_ftu_edit_expense layout, since the
    // binding is looked up for that layout id.
    return (MintBudgetFtuEditExpenseBinding)bind(bindingComponent, view, R.layout.mint_budget_ftu_edit_expense);
  }
}
