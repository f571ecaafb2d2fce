/*
 * Abstract binding for the cashflow hero layout. It exposes three amount text views and two
 * progress bars as final fields and holds the HeroData variable that the subclass renders. The
 * static inflate overloads inflate R.layout.cashflow_hero_fragment through DataBindingUtil and use
 * the default component when none is passed. The bind overloads wrap a view already inflated from
 * that layout. setHeroData is abstract so the implementation can mark its dirty bits and schedule
 * a rebind.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;
import com.lorlemex.core.cashflow.mercury.binding.HeroData;

/**
 * Callers use this type; DataBindingUtil returns the concrete subclass that writes HeroData values
 * into these views.
 */
public abstract class CashflowHeroFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView monthlyCashflowAmount;

  @NonNull
  public final TextView monthlyEarnedAmount;

  @NonNull
  public final TextView monthlySpendingAmount;

  @NonNull
  public final ProgressBar montlyEarnedProgress;

  @NonNull
  public final ProgressBar montlySpendingProgress;

  /**
   * Read by the subclass on each binding pass; null until setHeroData is called, and getHeroData
   * returns whatever was last set.
   */
  @Bindable
  protected HeroData mHeroData;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register, one
   * listener slot each.
   */
  protected CashflowHeroFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView monthlyCashflowAmount, TextView monthlyEarnedAmount, TextView monthlySpendingAmount,
      ProgressBar montlyEarnedProgress, ProgressBar montlySpendingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthlyCashflowAmount = monthlyCashflowAmount;
    this.monthlyEarnedAmount = monthlyEarnedAmount;
    this.monthlySpendingAmount = monthlySpendingAmount;
    this.montlyEarnedProgress = montlyEarnedProgress;
    this.montlySpendingProgress = montlySpendingProgress;
  }

  public abstract void setHeroData(@Nullable HeroData heroData);

  @Nullable
  public HeroData getHeroData() {
    return mHeroData;
  }

  @NonNull
  public static CashflowHeroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CashflowHeroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it, as with LayoutInflater.
    return DataBindingUtil.<CashflowHeroFragmentBinding>inflate(inflater, R.layout.cashflow_hero_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CashflowHeroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CashflowHeroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return DataBindingUtil.<CashflowHeroFragmentBinding>inflate(inflater, R.layout.cashflow_hero_fragment, null, false, component);
  }

  public static CashflowHeroFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CashflowHeroFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must have come from cashflow_hero_fragment, since the result is cast to this type.
    return (CashflowHeroFragmentBinding)bind(component, view, R.layout.cashflow_hero_fragment);
  }
}
