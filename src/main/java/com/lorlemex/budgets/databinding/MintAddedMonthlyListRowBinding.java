/*
 * Base binding for a list row layout that holds a single LinearLayout reference and no variables.
 * Static factories inflate R.layout.mint_added_monthly_list_row or bind an existing view of it.
 * The overloads without a DataBindingComponent delegate to DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class MintAddedMonthlyListRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout_2;

  /**
   * The concrete subclass resolves the LinearLayout and passes it here; the reference is fixed for
   * the binding's lifetime.
   */
  protected MintAddedMonthlyListRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layout_2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout_2 = layout_2;
  }

  @NonNull
  public static MintAddedMonthlyListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedMonthlyListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (MintAddedMonthlyListRowBinding) DataBindingUtil.inflate(inflater, R.layout.mint_added_monthly_list_row, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MintAddedMonthlyListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintAddedMonthlyListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Creates the row detached, with no parent, so the caller must add the returned root to a
    // container itself.
    return (MintAddedMonthlyListRowBinding) DataBindingUtil.inflate(inflater, R.layout.mint_added_monthly_list_row, null, false, bindingComponent);
  }

  public static MintAddedMonthlyListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintAddedMonthlyListRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Assumes the view is the root of this layout, since the result is cast to this type.
    return (MintAddedMonthlyListRowBinding)bind(bindingComponent, view, R.layout.mint_added_monthly_list_row);
  }
}
