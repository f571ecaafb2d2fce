/*
 * Exposes the six views of the suggest_rule_bottomsheet layout as public final fields, and offers
 * static ways to get an instance, either by inflating that layout or by attaching to a view tree
 * that is already inflated. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.suggest_rule_bottomsheet, and both bind overloads end in ViewDataBinding.bind with the
 * same layout id. The overloads that take no component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.R;

/**
 * Holds the views of suggest_rule_bottomsheet that have ids; it has no bindable variables.
 */
public abstract class SuggestRuleBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button applyToAllTxn;

  @NonNull
  public final android.widget.Button justThisTxn;

  @NonNull
  public final android.widget.FrameLayout loader;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rulesSheet;

  @NonNull
  public final android.widget.TextView suggestRuleSubtitle;

  @NonNull
  public final android.widget.TextView suggestRuleTitle;

  /**
   * The subclass passes in each view it has already found in the tree. Each field is assigned once
   * here and never reassigned, so callers can keep a reference for the binding's whole lifetime.
   */
  protected SuggestRuleBottomsheetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button applyToAllTxn, android.widget.Button justThisTxn, android.widget.FrameLayout loader, androidx.constraintlayout.widget.ConstraintLayout rulesSheet, android.widget.TextView suggestRuleSubtitle, android.widget.TextView suggestRuleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyToAllTxn = applyToAllTxn;
    this.justThisTxn = justThisTxn;
    this.loader = loader;
    this.rulesSheet = rulesSheet;
    this.suggestRuleSubtitle = suggestRuleSubtitle;
    this.suggestRuleTitle = suggestRuleTitle;
  }

  @NonNull
  public static SuggestRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SuggestRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it. With true, the view is added to root as part of inflation.
    return DataBindingUtil.<SuggestRuleBottomsheetBinding>inflate(inflater, R.layout.suggest_rule_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static SuggestRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SuggestRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the layout is inflated detached and without layout params
    // from a parent. The caller must add getRoot() to a container itself.
    return DataBindingUtil.<SuggestRuleBottomsheetBinding>inflate(inflater, R.layout.suggest_rule_bottomsheet, null, false, component);
  }

  public static SuggestRuleBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SuggestRuleBottomsheetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only when view is the root of an inflated suggest_rule_bottomsheet layout,
    // because the layout id passed here picks the binding class.
    return (SuggestRuleBottomsheetBinding)bind(component, view, R.layout.suggest_rule_bottomsheet);
  }
}
