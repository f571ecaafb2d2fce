/*
 * Gives typed access to the mint_budgets_list_header_v2 layout through four inflate overloads and
 * two bind overloads. Each short form fills in DataBindingUtil's default component and hands off
 * to a longer one. Only the longest inflate forms and the two-argument bind name the layout id,
 * and the data binding library picks the concrete subclass for that id. The class exposes no view
 * fields.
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
 * Holds the views of mint_budgets_list_header_v2 that have ids; it has no bindable variables.
 */
public abstract class MintBudgetsListHeaderV2Binding extends ViewDataBinding {
  protected MintBudgetsListHeaderV2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MintBudgetsListHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetsListHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root. root may be null, and then no
    // parent supplies layout params.
    return DataBindingUtil.<MintBudgetsListHeaderV2Binding>inflate(inflater, R.layout.mint_budgets_list_header_v2, root, attachToRoot, component);
  }

  @NonNull
  public static MintBudgetsListHeaderV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetsListHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root has no parent and the caller must add
    // it.
    return DataBindingUtil.<MintBudgetsListHeaderV2Binding>inflate(inflater, R.layout.mint_budgets_list_header_v2, null, false, component);
  }

  public static MintBudgetsListHeaderV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBudgetsListHeaderV2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Maps a view tree that is already inflated instead of inflating a new one. The cast expects
    // that tree to come from this layout.
    return (MintBudgetsListHeaderV2Binding)bind(component, view, R.layout.mint_budgets_list_header_v2);
  }
}
