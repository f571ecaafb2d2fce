/*
 * Gives typed access to the eight views of the mint_added_expense_list_item layout and declares
 * four bindable variables: a RegularBudget, two Boolean flags and an OnclickListener. The setters
 * are abstract and belong to the concrete subclass that DataBindingUtil picks when a factory
 * method inflates or binds the layout. The getters return whatever was last stored. The flags are
 * boxed Booleans, so each can be null as well as true or false, and null is the value before any
 * setter runs.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ui.base.listener.OnclickListener;

public abstract class MintAddedExpenseListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout amountContainer;

  @NonNull
  public final AppCompatImageView imgBudgetCheckIcon;

  @NonNull
  public final AppCompatImageView imgBudgetEditIcon;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView txtBudgetCategory;

  @NonNull
  public final TextView txtBudgetExpenseAmount;

  @NonNull
  public final TextView txtBudgetExpenseTimeFrame;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View viewBudgetParentChildDivider;

  @Bindable
  protected RegularBudget mBudget;

  /**
   * A nullable wrapper, so null is a third state: unboxing getHeader() directly in an if test
   * throws NullPointerException when nothing was set.
   */
  @Bindable
  protected Boolean mHeader;

  @Bindable
  protected Boolean mCheckIconVisibility;

  @Bindable
  protected OnclickListener mClickHandler;

  /**
   * Arguments arrive in the same order as the fields are declared, and each is stored unchanged;
   * the subclass passes them from its view lookup.
   */
  protected MintAddedExpenseListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout amountContainer, AppCompatImageView imgBudgetCheckIcon,
      AppCompatImageView imgBudgetEditIcon, ConstraintLayout layoutContainer,
      TextView txtBudgetCategory, TextView txtBudgetExpenseAmount,
      TextView txtBudgetExpenseTimeFrame, View viewBudgetParentChildDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountContainer = amountContainer;
    this.imgBudgetCheckIcon = imgBudgetCheckIcon;
    this.imgBudgetEditIcon = imgBudgetEditIcon;
    this.layoutContainer = layoutContainer;
    this.txtBudgetCategory = txtBudgetCategory;
    this.txtBudgetExpenseAmount = txtBudgetExpenseAmount;
    this.txtBudgetExpenseTimeFrame = txtBudgetExpenseTimeFrame;
    this.viewBudgetParentChildDivider = viewBudgetParentChildDivider;
  }

  public abstract void setBudget(@Nullable RegularBudget budget);

  @Nullable
  public RegularBudget getBudget() {
    return mBudget;
  }

  public abstract void setHeader(@Nullable Boolean header);

  @Nullable
  public Boolean getHeader() {
    return mHeader;
  }

  public abstract void setCheckIconVisibility(@Nullable Boolean checkIconVisibility);

  @Nullable
  public Boolean getCheckIconVisibility() {
    return mCheckIconVisibility;
  }

  public abstract void setClickHandler(@Nullable OnclickListener clickHandler);

  @Nullable
  public OnclickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static MintAddedExpenseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the row is added to root only when attachToRoot is true, but
    // root still supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedExpenseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintAddedExpenseListItemBinding)DataBindingUtil.inflate(inflater, R.layout.mint_added_expense_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MintAddedExpenseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedExpenseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and never attaches, so no container layout parameters apply until
    // the row is added somewhere.
    return (MintAddedExpenseListItemBinding)DataBindingUtil.inflate(inflater, R.layout.mint_added_expense_list_item, null, false, component);
  }

  public static MintAddedExpenseListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintAddedExpenseListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects the root view of this layout, already inflated, and wraps it without inflating
    // again.
    return (MintAddedExpenseListItemBinding)bind(component, view, R.layout.mint_added_expense_list_item);
  }
}
