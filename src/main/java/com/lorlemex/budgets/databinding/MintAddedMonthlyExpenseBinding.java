/*
 * Declares the view references and the spending variable for the monthly expense screen layout,
 * plus static factories that inflate R.layout.mint_added_monthly_expense or bind an existing view
 * through DataBindingUtil. The concrete subclass supplies setSpending and the update logic.
 * Callers get instances through these factories, which cast the binding that DataBindingUtil
 * returns for that layout.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.mint.designsystem.navigation.ScreenNavigation;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;

/**
 * Each view field is final and assigned once in the constructor, so the references stay fixed for
 * the binding's lifetime.
 */
public abstract class MintAddedMonthlyExpenseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnBudgetContinue;

  @NonNull
  public final RecyclerView budgetList;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final View imgSuggestions;

  @NonNull
  public final ConstraintLayout introductionView;

  @NonNull
  public final ScreenNavigation screenNavigation;

  @NonNull
  public final View topPlaceholder;

  @NonNull
  public final TextView txtAddExpenseTitle;

  @NonNull
  public final TextView txtAddMonthlyExpenseTitle;

  @NonNull
  public final TextView txtTotalExpenseAmount;

  @NonNull
  public final TextView txtTotalExpenseTitle;

  /**
   * Holds the last value passed to setSpending; it is null until one is set, and getSpending
   * returns it as is.
   */
  @Bindable
  protected CUDExpenseViewModel mSpending;

  /**
   * Receives the views already resolved by the subclass; _localFieldCount tells the base class how
   * many observable fields it may register.
   */
  protected MintAddedMonthlyExpenseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnBudgetContinue, RecyclerView budgetList, ConstraintLayout footer,
      View imgSuggestions, ConstraintLayout introductionView, ScreenNavigation screenNavigation,
      View topPlaceholder, TextView txtAddExpenseTitle, TextView txtAddMonthlyExpenseTitle,
      TextView txtTotalExpenseAmount, TextView txtTotalExpenseTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBudgetContinue = btnBudgetContinue;
    this.budgetList = budgetList;
    this.footer = footer;
    this.imgSuggestions = imgSuggestions;
    this.introductionView = introductionView;
    this.screenNavigation = screenNavigation;
    this.topPlaceholder = topPlaceholder;
    this.txtAddExpenseTitle = txtAddExpenseTitle;
    this.txtAddMonthlyExpenseTitle = txtAddMonthlyExpenseTitle;
    this.txtTotalExpenseAmount = txtTotalExpenseAmount;
    this.txtTotalExpenseTitle = txtTotalExpenseTitle;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty and schedules a rebind.
   */
  public abstract void setSpending(@Nullable CUDExpenseViewModel spending);

  @Nullable
  public CUDExpenseViewModel getSpending() {
    return mSpending;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static MintAddedMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (MintAddedMonthlyExpenseBinding) DataBindingUtil.inflate(inflater, R.layout.mint_added_monthly_expense, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so layout params from a parent are not applied.
   */
  @NonNull
  public static MintAddedMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintAddedMonthlyExpenseBinding) DataBindingUtil.inflate(inflater, R.layout.mint_added_monthly_expense, null, false, bindingComponent);
  }

  public static MintAddedMonthlyExpenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout; the cast assumes the view came from
   * R.layout.mint_added_monthly_expense.
   */
  public static MintAddedMonthlyExpenseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintAddedMonthlyExpenseBinding)bind(bindingComponent, view, R.layout.mint_added_monthly_expense);
  }
}
