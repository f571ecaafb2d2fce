/*
 * Typed holder for the views of the mint_mercury_overview_budgets_content layout, with each view
 * that has an id exposed as a public final field. The static inflate overloads inflate that layout
 * through DataBindingUtil, and the bind overloads wrap a view that was already inflated from it.
 * Each shorter overload fills in the default binding component or a null parent and delegates to
 * the fullest form. The concrete subclass finds the views and passes them to the protected
 * constructor, which stores them once, so the fields never change after construction.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ui.component.mercury.BudgetBar;

public abstract class MintMercuryOverviewBudgetsContentBinding extends ViewDataBinding {
  /**
   * The bar view from the mercury component package, not the overview_4 BudgetBar that the other
   * overview binding uses.
   */
  @NonNull
  public final BudgetBar budgetBar;

  @NonNull
  public final TextView budgetProgress;

  /**
   * Root of the layout; the subclass takes it from slot 0 of the mapped views, not from an id.
   */
  @NonNull
  public final ConstraintLayout budgetRootCardState;

  @NonNull
  public final TextView budgetSubtitle;

  /**
   * The zero-data, error and data containers are only exposed here; nothing in this class sets
   * which one is visible.
   */
  @NonNull
  public final ConstraintLayout dataState;

  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public final ConstraintLayout errorState;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final AppCompatImageView mintBudgetFtuImage;

  @NonNull
  public final TextView mintBudgetFtuText;

  @NonNull
  public final ConstraintLayout zeroDataState;

  protected MintMercuryOverviewBudgetsContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BudgetBar budgetBar, TextView budgetProgress,
      ConstraintLayout budgetRootCardState, TextView budgetSubtitle, ConstraintLayout dataState,
      AppCompatImageView errorImage, ConstraintLayout errorState, TextView errorText,
      AppCompatImageView mintBudgetFtuImage, TextView mintBudgetFtuText,
      ConstraintLayout zeroDataState) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.budgetBar = budgetBar;
    this.budgetProgress = budgetProgress;
    this.budgetRootCardState = budgetRootCardState;
    this.budgetSubtitle = budgetSubtitle;
    this.dataState = dataState;
    this.errorImage = errorImage;
    this.errorState = errorState;
    this.errorText = errorText;
    this.mintBudgetFtuImage = mintBudgetFtuImage;
    this.mintBudgetFtuText = mintBudgetFtuText;
    this.zeroDataState = zeroDataState;
  }

  @NonNull
  public static MintMercuryOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintMercuryOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.mint_mercury_overview_budgets_content, root, attachToRoot, component);
  }

  @NonNull
  public static MintMercuryOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintMercuryOverviewBudgetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns the view unattached, inflated without any
    // parent's layout params.
    return DataBindingUtil.inflate(inflater, R.layout.mint_mercury_overview_budgets_content, null, false, component);
  }

  public static MintMercuryOverviewBudgetsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintMercuryOverviewBudgetsContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast depends on the inherited bind creating the binding registered for this layout id,
    // which must be this type.
    return (MintMercuryOverviewBudgetsContentBinding)bind(component, view, R.layout.mint_mercury_overview_budgets_content);
  }
}
