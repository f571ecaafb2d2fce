/*
 * Declares the typed view holder for the review layout: one final field per view in that layout, a
 * bindable view model slot, and static factories that either inflate the layout or wrap a view
 * that already holds it. Every factory reaches DataBindingUtil with the same layout resource. The
 * overloads that take no component use the default component. The class is abstract: its subclass
 * supplies setViewModel and the logic that writes view model data into the three amount text
 * views.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.navigation.ScreenNavigation;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;

public abstract class MintBudgetFtuReviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView budgetExpenseAmount;

  @NonNull
  public final AppCompatTextView budgetExpenseText;

  @NonNull
  public final AppCompatTextView budgetIncomeAmount;

  @NonNull
  public final AppCompatTextView budgetIncomeText;

  @NonNull
  public final AppCompatTextView budgetLeftover;

  @NonNull
  public final AppCompatTextView budgetLeftoverAmount;

  @NonNull
  public final AppCompatImageView budgetSavingsImage;

  @NonNull
  public final AppCompatImageView expenseImage;

  @NonNull
  public final AppCompatImageView incomeImage;

  @NonNull
  public final AppCompatImageView introductionImage;

  /**
   * Root view of the layout; the subclass fills it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout introductionView;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final ConstraintLayout reviewContent;

  @NonNull
  public final AppCompatTextView reviewTitle;

  @NonNull
  public final ScreenNavigation screenNavigation;

  @NonNull
  public final ScrollView scrollArea;

  @NonNull
  public final ConstraintLayout titleContent;

  @NonNull
  public final AppCompatButton viewBudgets;

  /**
   * Holds the model last passed to setViewModel. It is null until then, and it is read by
   * getViewModel and by the subclass each time it binds.
   */
  @Bindable
  protected CUDExpenseViewModel mViewModel;

  /**
   * Only stores the views the caller has already resolved. The first three arguments go to
   * ViewDataBinding, where the local field count sets how many observable fields the binding can
   * watch. Arguments of the same type can be swapped without a compile error, so the order must
   * match the field list.
   */
  protected MintBudgetFtuReviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView budgetExpenseAmount,
      AppCompatTextView budgetExpenseText, AppCompatTextView budgetIncomeAmount,
      AppCompatTextView budgetIncomeText, AppCompatTextView budgetLeftover,
      AppCompatTextView budgetLeftoverAmount, AppCompatImageView budgetSavingsImage,
      AppCompatImageView expenseImage, AppCompatImageView incomeImage,
      AppCompatImageView introductionImage, ConstraintLayout introductionView, View lineSeparator,
      ConstraintLayout reviewContent, AppCompatTextView reviewTitle,
      ScreenNavigation screenNavigation, ScrollView scrollArea, ConstraintLayout titleContent,
      AppCompatButton viewBudgets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetExpenseAmount = budgetExpenseAmount;
    this.budgetExpenseText = budgetExpenseText;
    this.budgetIncomeAmount = budgetIncomeAmount;
    this.budgetIncomeText = budgetIncomeText;
    this.budgetLeftover = budgetLeftover;
    this.budgetLeftoverAmount = budgetLeftoverAmount;
    this.budgetSavingsImage = budgetSavingsImage;
    this.expenseImage = expenseImage;
    this.incomeImage = incomeImage;
    this.introductionImage = introductionImage;
    this.introductionView = introductionView;
    this.lineSeparator = lineSeparator;
    this.reviewContent = reviewContent;
    this.reviewTitle = reviewTitle;
    this.screenNavigation = screenNavigation;
    this.scrollArea = scrollArea;
    this.titleContent = titleContent;
    this.viewBudgets = viewBudgets;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Null is accepted,
   * and then all three amounts are formatted from zero.
   */
  public abstract void setViewModel(@Nullable CUDExpenseViewModel viewModel);

  @Nullable
  public CUDExpenseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates into the given parent with the default component; attachToRoot has its usual
   * LayoutInflater meaning.
   */
  @NonNull
  public static MintBudgetFtuReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetFtuReviewBinding>inflate(inflater, R.layout.mint_budget_ftu_review, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * hierarchy.
   */
  @NonNull
  public static MintBudgetFtuReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetFtuReviewBinding>inflate(inflater, R.layout.mint_budget_ftu_review, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating.
   */
  public static MintBudgetFtuReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this layout resource.
   */
  public static MintBudgetFtuReviewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintBudgetFtuReviewBinding)bind(component, view, R.layout.mint_budget_ftu_review);
  }
}
