/*
 * Gives typed access to the views of the mint_added_category_list_row layout, plus two bindable
 * variables, a BudgetSuggestion and an OnclickListener. The factory methods inflate or bind the
 * layout through DataBindingUtil, which picks the concrete subclass. That subclass implements the
 * abstract setters and turns the budget into text and visibility on the next rebind. The getters
 * return whatever the setters last stored, and null before any set.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;
import com.lorlemex.budgets.ui.base.listener.OnclickListener;

public abstract class MintAddedCategoryListRowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView txtBudgetAdd;

  @NonNull
  public final TextView txtBudgetCategory;

  @NonNull
  public final TextView txtBudgetExpenseTimeFrame;

  /**
   * Protected so the subclass setter can write it directly; it is read back by getBudget and by
   * the rebind that fills the row's texts.
   */
  @Bindable
  protected BudgetSuggestion mBudget;

  @Bindable
  protected OnclickListener mClickHandler;

  /**
   * layout_2 receives the layout's root view itself, slot 0 of the lookup, so it and the root
   * refer to the same ConstraintLayout.
   */
  protected MintAddedCategoryListRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layout_2, TextView txtBudgetAdd,
      TextView txtBudgetCategory, TextView txtBudgetExpenseTimeFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout_2 = layout_2;
    this.txtBudgetAdd = txtBudgetAdd;
    this.txtBudgetCategory = txtBudgetCategory;
    this.txtBudgetExpenseTimeFrame = txtBudgetExpenseTimeFrame;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind; null is accepted.
   */
  public abstract void setBudget(@Nullable BudgetSuggestion budget);

  @Nullable
  public BudgetSuggestion getBudget() {
    return mBudget;
  }

  /**
   * The implementation only stores the listener and marks nothing dirty, so no rebind follows.
   */
  public abstract void setClickHandler(@Nullable OnclickListener clickHandler);

  @Nullable
  public OnclickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static MintAddedCategoryListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedCategoryListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintAddedCategoryListRowBinding)DataBindingUtil.inflate(inflater, R.layout.mint_added_category_list_row, root, attachToRoot, component);
  }

  @NonNull
  public static MintAddedCategoryListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedCategoryListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, so no container layout parameters apply until the row is
    // added.
    return (MintAddedCategoryListRowBinding)DataBindingUtil.inflate(inflater, R.layout.mint_added_category_list_row, null, false, component);
  }

  public static MintAddedCategoryListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintAddedCategoryListRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintAddedCategoryListRowBinding)bind(component, view, R.layout.mint_added_category_list_row);
  }
}
