/*
 * Typed handle for the transactions_sort_bottom_sheet_dialog_fragment layout; it declares no view
 * fields, so only the root that ViewDataBinding keeps is reachable. The shorter inflate and bind
 * overloads fill in DataBindingUtil.getDefaultComponent() and delegate to the fuller ones. Those
 * call DataBindingUtil.inflate or ViewDataBinding.bind with that layout id and cast the result. A
 * concrete subclass supplies the constructor arguments after mapping the inflated tree.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for transactions_sort_bottom_sheet_dialog_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class TransactionsSortBottomSheetDialogFragmentBinding extends ViewDataBinding {
  /**
   * Takes only what ViewDataBinding needs, because the class holds no views of its own to assign.
   */
  protected TransactionsSortBottomSheetDialogFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TransactionsSortBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransactionsSortBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only lends its
    // layout params.
    return (TransactionsSortBottomSheetDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.transactions_sort_bottom_sheet_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransactionsSortBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransactionsSortBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root's layout_ attributes stay unapplied until the caller
    // attaches the view somewhere.
    return (TransactionsSortBottomSheetDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.transactions_sort_bottom_sheet_dialog_fragment, null, false, component);
  }

  public static TransactionsSortBottomSheetDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TransactionsSortBottomSheetDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id passed here, not the view, selects which binding the mapper builds before the
    // cast.
    return (TransactionsSortBottomSheetDialogFragmentBinding) bind(component, view, R.layout.transactions_sort_bottom_sheet_dialog_fragment);
  }
}
