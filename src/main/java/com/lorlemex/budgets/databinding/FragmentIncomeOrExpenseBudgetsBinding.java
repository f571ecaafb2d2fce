/*
 * Gives typed access to the six views of the fragment_income_or_expense_budgets layout, and
 * creates that binding either by inflating the layout or by attaching to a view that is already
 * inflated. Every factory method ends in DataBindingUtil.inflate or ViewDataBinding.bind with that
 * layout id, and that call picks the concrete subclass. The subclass constructor fills the final
 * view fields once. The type declares no bindable variables, so callers only read or change the
 * views directly.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class FragmentIncomeOrExpenseBudgetsBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBudgetCta;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout budgetsContainer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ToggleButton sectionToggleButton;

  @NonNull
  public final TextView title;

  /**
   * Each view argument is stored unchanged in its final field; the subclass supplies them from its
   * view lookup array, and _localFieldCount is passed on to the base class.
   */
  protected FragmentIncomeOrExpenseBudgetsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView addBudgetCta, TextView amount, LinearLayout budgetsContainer,
      ConstraintLayout header, ToggleButton sectionToggleButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBudgetCta = addBudgetCta;
    this.amount = amount;
    this.budgetsContainer = budgetsContainer;
    this.header = header;
    this.sectionToggleButton = sectionToggleButton;
    this.title = title;
  }

  @NonNull
  public static FragmentIncomeOrExpenseBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; root supplies layout parameters, and it receives the
    // view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIncomeOrExpenseBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentIncomeOrExpenseBudgetsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_income_or_expense_budgets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIncomeOrExpenseBudgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIncomeOrExpenseBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and never attaches, so the root view gets no layout parameters from
    // a container until it is added somewhere.
    return (FragmentIncomeOrExpenseBudgetsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_income_or_expense_budgets, null, false, component);
  }

  public static FragmentIncomeOrExpenseBudgetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentIncomeOrExpenseBudgetsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects the root view of this layout, already inflated, and wraps it without inflating
    // again.
    return (FragmentIncomeOrExpenseBudgetsBinding)bind(component, view, R.layout.fragment_income_or_expense_budgets);
  }
}
