/*
 * Gives typed access to the three text views with ids in the eligible_expense_card layout. Its
 * static methods create the binding either by inflating the layout or by binding an existing view
 * tree. The four inflate overloads converge on DataBindingUtil.inflate with
 * R.layout.eligible_expense_card, and the two bind overloads converge on ViewDataBinding.bind with
 * that same id. Callers get back the binding DataBindingUtil maps to the layout, and the
 * constructor only stores views a subclass has already found. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent(), which may be null.
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.R;

/**
 * Holds the views of eligible_expense_card that have ids; it has no bindable variables.
 */
public abstract class EligibleExpenseCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.TextView eligibleAmount;

  @NonNull
  public final android.widget.TextView gotoTransactions;

  /**
   * Views arrive already located and cast by the subclass; _localFieldCount tells the base class
   * how many observed fields to track.
   */
  protected EligibleExpenseCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView description, android.widget.TextView eligibleAmount, android.widget.TextView gotoTransactions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.eligibleAmount = eligibleAmount;
    this.gotoTransactions = gotoTransactions;
  }

  @NonNull
  public static EligibleExpenseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, a non-null root only lends its layout params; with true, the inflated
   * view is also added to it.
   */
  @NonNull
  public static EligibleExpenseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EligibleExpenseCardBinding>inflate(inflater, R.layout.eligible_expense_card, root, attachToRoot, component);
  }

  @NonNull
  public static EligibleExpenseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent, so no layout params are applied at inflate time.
   */
  @NonNull
  public static EligibleExpenseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EligibleExpenseCardBinding>inflate(inflater, R.layout.eligible_expense_card, null, false, component);
  }

  public static EligibleExpenseCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of a tree inflated from eligible_expense_card, and casts the base result to
   * this type.
   */
  public static EligibleExpenseCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (EligibleExpenseCardBinding)bind(component, view, R.layout.eligible_expense_card);
  }
}
