/*
 * Exposes typed references to the views of one layout and the CaptureIncomeViewModel they read
 * from, leaving the binding logic to a subclass. The static inflate and bind methods let
 * DataBindingUtil inflate or attach the layout and cast the result to this type. The caller then
 * sets a view model, and the subclass writes that model's values into the views. Every field here
 * is a plain view, with no included binding.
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

import com.intuit.mint.designsystem.navigation.ScreenNavigation;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel;

/**
 * Fields are final and assigned once in the constructor, so they remain the same view objects for
 * the binding's whole life.
 */
public abstract class MintBudgetFtuCaptureIncomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton addIncomeExpense;

  @NonNull
  public final ConstraintLayout buttonView;

  @NonNull
  public final AppCompatTextView captureIncomeSubtitle;

  @NonNull
  public final AppCompatTextView captureIncomeTitle;

  @NonNull
  public final ConstraintLayout captureIncomeView;

  @NonNull
  public final AppCompatEditText incomeAmountView;

  @NonNull
  public final ConstraintLayout incomeContentView;

  @NonNull
  public final View incomeLine;

  @NonNull
  public final AppCompatTextView noIncomeView;

  /**
   * This header view is mapped by id only, so nothing binds its text.
   */
  @NonNull
  public final ScreenNavigation screenNavigation;

  /**
   * Its visibility is the one value bound here besides the amount text.
   */
  @NonNull
  public final AppCompatTextView seeAllTransactions;

  /**
   * Holds the model last passed to setViewModel and stays null until one is set.
   */
  @Bindable
  protected CaptureIncomeViewModel mViewModel;

  /**
   * _localFieldCount is how many observable values the subclass tracks, and the subclass passes 2.
   */
  protected MintBudgetFtuCaptureIncomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton addIncomeExpense, ConstraintLayout buttonView,
      AppCompatTextView captureIncomeSubtitle, AppCompatTextView captureIncomeTitle,
      ConstraintLayout captureIncomeView, AppCompatEditText incomeAmountView,
      ConstraintLayout incomeContentView, View incomeLine, AppCompatTextView noIncomeView,
      ScreenNavigation screenNavigation, AppCompatTextView seeAllTransactions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addIncomeExpense = addIncomeExpense;
    this.buttonView = buttonView;
    this.captureIncomeSubtitle = captureIncomeSubtitle;
    this.captureIncomeTitle = captureIncomeTitle;
    this.captureIncomeView = captureIncomeView;
    this.incomeAmountView = incomeAmountView;
    this.incomeContentView = incomeContentView;
    this.incomeLine = incomeLine;
    this.noIncomeView = noIncomeView;
    this.screenNavigation = screenNavigation;
    this.seeAllTransactions = seeAllTransactions;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable CaptureIncomeViewModel viewModel);

  @Nullable
  public CaptureIncomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MintBudgetFtuCaptureIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuCaptureIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the layout resource here being the one this class belongs to.
    return (MintBudgetFtuCaptureIncomeBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_ftu_capture_income, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MintBudgetFtuCaptureIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuCaptureIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and no attach, the returned root has no layout params from a container.
    return (MintBudgetFtuCaptureIncomeBinding) DataBindingUtil.inflate(inflater, R.layout.mint_budget_ftu_capture_income, null, false, bindingComponent);
  }

  public static MintBudgetFtuCaptureIncomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetFtuCaptureIncomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Valid only on the root view of this same layout after it has been inflated.
    return (MintBudgetFtuCaptureIncomeBinding)bind(bindingComponent, view, R.layout.mint_budget_ftu_capture_income);
  }
}
