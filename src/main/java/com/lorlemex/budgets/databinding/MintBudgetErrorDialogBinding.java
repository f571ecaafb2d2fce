/*
 * Declares the binding for the error dialog layout and exposes its message, title and try-again
 * text views as final fields set by the constructor. There are no bindable variables, so any text
 * or listener must be set on these fields directly. Each static inflate and bind overload reaches
 * DataBindingUtil with the error dialog layout, substituting the default component when none is
 * passed.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class MintBudgetErrorDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final TextView txtErrorTitle;

  @NonNull
  public final TextView txtTryAgain;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the dialog subclass passes 0, as it
   * observes nothing.
   */
  protected MintBudgetErrorDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView txtErrorMessage, TextView txtErrorTitle, TextView txtTryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtErrorMessage = txtErrorMessage;
    this.txtErrorTitle = txtErrorTitle;
    this.txtTryAgain = txtTryAgain;
  }

  @NonNull
  public static MintBudgetErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The type argument lets DataBindingUtil return this type with no explicit cast; a layout
    // mapped to another binding class fails at runtime.
    return DataBindingUtil.<MintBudgetErrorDialogBinding>inflate(inflater, R.layout.mint_budget_error_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Neither a parent nor attaching is given, so the dialog root gets layout params only when a
    // container adds it.
    return DataBindingUtil.<MintBudgetErrorDialogBinding>inflate(inflater, R.layout.mint_budget_error_dialog, null, false, component);
  }

  public static MintBudgetErrorDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetErrorDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of the error dialog layout, or the cast fails.
    return (MintBudgetErrorDialogBinding)bind(component, view, R.layout.mint_budget_error_dialog);
  }
}
