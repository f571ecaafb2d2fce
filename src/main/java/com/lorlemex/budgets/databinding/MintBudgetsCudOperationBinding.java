/*
 * Declares the typed surface of the budget create, update and delete screen: eleven view and
 * include fields, a @Bindable BudgetsViewModel slot, and static inflate and bind factories. The
 * subclass implements the abstract setViewModel and also marks the binding dirty and schedules a
 * rebind there; getViewModel only returns the stored reference. Each factory overload ends in
 * DataBindingUtil.inflate or the protected bind with the layout resource, with the component
 * defaulting to DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.intuit.mint.designsystem.charts.LabeledGradientBarChart;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel;

/**
 * Base binding for the mint_budgets_cud_operation layout. Each public field is a view or included
 * binding from that layout. The concrete subclass fills the fields from the mapped view array.
 */
public abstract class MintBudgetsCudOperationBinding extends ViewDataBinding {
  @NonNull
  public final LabeledGradientBarChart barChart;

  @NonNull
  public final AppCompatTextView categoryName;

  /**
   * The one view with a bound expression: the subclass writes the unsigned, formatted budget
   * amount into it on each pass that involves the view model or its budget.
   */
  @NonNull
  public final AppCompatEditText expenseAmountView;

  @NonNull
  public final AppCompatTextView leftAction;

  @NonNull
  public final AppCompatImageView minusButton;

  /**
   * An included layout's binding rather than a view, so it keeps its own dirty flags; the subclass
   * forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final MintBudgetNoTransactionViewBinding nullTransactionView;

  @NonNull
  public final AppCompatImageView plusButton;

  @NonNull
  public final AppCompatTextView rightAction;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppCompatTextView trendDataDescription;

  /**
   * The binding exposes only the container; nothing here puts a fragment into it.
   */
  @NonNull
  public final FragmentContainerView txnList;

  @Bindable
  protected BudgetsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. It must match the
   * slot ids the subclass passes when registering observers.
   */
  protected MintBudgetsCudOperationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LabeledGradientBarChart barChart, AppCompatTextView categoryName,
      AppCompatEditText expenseAmountView, AppCompatTextView leftAction,
      AppCompatImageView minusButton, MintBudgetNoTransactionViewBinding nullTransactionView,
      AppCompatImageView plusButton, AppCompatTextView rightAction, HorizontalScrollView scrollView,
      AppCompatTextView trendDataDescription, FragmentContainerView txnList) {
    // Java requires the super call first; it stores _localFieldCount, which sizes the observer
    // slots before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.categoryName = categoryName;
    this.expenseAmountView = expenseAmountView;
    this.leftAction = leftAction;
    this.minusButton = minusButton;
    this.nullTransactionView = nullTransactionView;
    // Links the included layout's binding to this one, so that its rebind requests go through this
    // binding.
    setContainedBinding(this.nullTransactionView);
    this.plusButton = plusButton;
    this.rightAction = rightAction;
    this.scrollView = scrollView;
    this.trendDataDescription = trendDataDescription;
    this.txnList = txnList;
  }

  /**
   * Without a lifecycle owner, later changes to the view model's budget LiveData are not observed,
   * though each pass still reads its current value.
   */
  public abstract void setViewModel(@Nullable BudgetsViewModel viewModel);

  @Nullable
  public BudgetsViewModel getViewModel() {
    // Null until setViewModel runs, and again after setViewModel(null).
    return mViewModel;
  }

  @NonNull
  public static MintBudgetsCudOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetsCudOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated root is added under root; with false, root only supplies
    // layout params.
    return (MintBudgetsCudOperationBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budgets_cud_operation, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MintBudgetsCudOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetsCudOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a hierarchy
    // itself.
    return (MintBudgetsCudOperationBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budgets_cud_operation, null, false, bindingComponent);
  }

  public static MintBudgetsCudOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetsCudOperationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the library which binding class to build for view; the cast assumes it
    // is this one.
    return (MintBudgetsCudOperationBinding)bind(bindingComponent, view, R.layout.mint_budgets_cud_operation);
  }
}
