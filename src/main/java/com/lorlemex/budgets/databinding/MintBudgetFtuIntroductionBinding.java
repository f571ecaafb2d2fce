/*
 * Declares the binding for the budget introduction layout, with a Button and a ScreenNavigation
 * view as public fields. Inflation and binding both go through DataBindingUtil with this layout.
 * Overloads that take no component pass the default one. Callers then wire captureMonthlyIncome
 * and screenNavigation through these fields, since no variables drive them.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

/**
 * Holds the views of mint_budget_ftu_introduction that have ids; it has no bindable variables.
 */
public abstract class MintBudgetFtuIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button captureMonthlyIncome;

  @NonNull
  public final com.intuit.mint.designsystem.navigation.ScreenNavigation screenNavigation;

  /**
   * Both views are kept as final fields from construction on; a subclass passes them from its
   * mapped view array, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected MintBudgetFtuIntroductionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button captureMonthlyIncome, com.intuit.mint.designsystem.navigation.ScreenNavigation screenNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureMonthlyIncome = captureMonthlyIncome;
    this.screenNavigation = screenNavigation;
  }

  @NonNull
  public static MintBudgetFtuIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use the default set through
    // DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the inflated root to root; with false, root only supplies layout
    // params.
    return DataBindingUtil.<MintBudgetFtuIntroductionBinding>inflate(inflater, R.layout.mint_budget_ftu_introduction, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetFtuIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetFtuIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent, so the root has no layout params until it is added somewhere.
    return DataBindingUtil.<MintBudgetFtuIntroductionBinding>inflate(inflater, R.layout.mint_budget_ftu_introduction, null, false, component);
  }

  public static MintBudgetFtuIntroductionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetFtuIntroductionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast fails unless view is the root of this layout.
    return (MintBudgetFtuIntroductionBinding)bind(component, view, R.layout.mint_budget_ftu_introduction);
  }
}
