/*
 * Exposes typed references to the views of one inflated layout and holds the view model those
 * views read from, while a concrete subclass supplies the binding logic and setViewModel. Callers
 * create it through the static inflate or bind methods, which hand layout inflation to
 * DataBindingUtil and cast the result. They then attach a view model so the subclass can push its
 * data into the views. The included no-transaction layout has its own binding object, which the
 * constructor ties to this one.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.intuit.mint.designsystem.navigation.ScreenNavigation;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;

/**
 * Every view field is final and set once in the constructor, so the references stay the same view
 * objects for the whole life of the binding.
 */
public abstract class MintBudgetFtuAddExpenseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionView;

  @NonNull
  public final AppCompatButton addToBudget;

  @NonNull
  public final AppCompatEditText expenseAmountView;

  @NonNull
  public final AppCompatTextView expenseSubtitle;

  @NonNull
  public final View incomeLine;

  /**
   * This is the binding of the included layout, not a plain view, so its own view fields are
   * reached through it.
   */
  @NonNull
  public final MintBudgetNoTransactionViewBinding nullTransactionView;

  @NonNull
  public final AppCompatTextView recentTransactionsView;

  @NonNull
  public final ScreenNavigation screenNavigation;

  @NonNull
  public final FragmentContainerView txnList;

  /**
   * The subclass reads this when it binds; getViewModel returns it unchanged and gives null before
   * a model is set.
   */
  @Bindable
  protected CUDExpenseViewModel mViewModel;

  protected MintBudgetFtuAddExpenseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout actionView, AppCompatButton addToBudget,
      AppCompatEditText expenseAmountView, AppCompatTextView expenseSubtitle, View incomeLine,
      MintBudgetNoTransactionViewBinding nullTransactionView,
      AppCompatTextView recentTransactionsView, ScreenNavigation screenNavigation,
      FragmentContainerView txnList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
    this.addToBudget = addToBudget;
    this.expenseAmountView = expenseAmountView;
    this.expenseSubtitle = expenseSubtitle;
    this.incomeLine = incomeLine;
    this.nullTransactionView = nullTransactionView;
    // Links the included binding to this one, so a rebind it requests is run through this
    // binding's pass rather than on its own.
    setContainedBinding(this.nullTransactionView);
    this.recentTransactionsView = recentTransactionsView;
    this.screenNavigation = screenNavigation;
    this.txnList = txnList;
  }

  /**
   * Subclasses store the model, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable CUDExpenseViewModel viewModel);

  @Nullable
  public CUDExpenseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MintBudgetFtuAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because the layout resource passed here is the one this class belongs
    // to.
    return (MintBudgetFtuAddExpenseBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_ftu_add_expense, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MintBudgetFtuAddExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent and false for attaching, so the root gets no layout params from a container
    // and the caller must add it to one.
    return (MintBudgetFtuAddExpenseBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_ftu_add_expense, null, false, bindingComponent);
  }

  public static MintBudgetFtuAddExpenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetFtuAddExpenseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of that same layout, already inflated, rather than an arbitrary view.
    return (MintBudgetFtuAddExpenseBinding)bind(bindingComponent, view, R.layout.mint_budget_ftu_add_expense);
  }
}
