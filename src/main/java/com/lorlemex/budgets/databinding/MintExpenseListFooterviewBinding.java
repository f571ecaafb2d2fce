/*
 * Gives typed access to the expense list footer's single text view, txtAddAnotherChoice, and
 * provides the factories that create the footer. A concrete subclass passes the view it found in
 * the tree to the constructor. The inflate overloads go through DataBindingUtil with
 * R.layout.mint_expense_list_footerview. Where arguments are left out, they fill in the default
 * component, or a null parent with no attach. bind wraps a footer that is already inflated.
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

public abstract class MintExpenseListFooterviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtAddAnotherChoice;

  protected MintExpenseListFooterviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView txtAddAnotherChoice) {
    // The count of tracked observables is whatever the subclass gives;
    // MintExpenseListFooterviewBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtAddAnotherChoice = txtAddAnotherChoice;
  }

  @NonNull
  public static MintExpenseListFooterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintExpenseListFooterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root supplies the layout parameters, and when attachToRoot is true the footer is also added
    // to it.
    return DataBindingUtil.<MintExpenseListFooterviewBinding>inflate(inflater, R.layout.mint_expense_list_footerview, root, attachToRoot, component);
  }

  @NonNull
  public static MintExpenseListFooterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintExpenseListFooterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintExpenseListFooterviewBinding>inflate(inflater, R.layout.mint_expense_list_footerview, null, false, component);
  }

  public static MintExpenseListFooterviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintExpenseListFooterviewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintExpenseListFooterviewBinding)bind(component, view, R.layout.mint_expense_list_footerview);
  }
}
