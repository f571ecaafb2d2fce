/*
 * Provides the static entry points that create a binding for the
 * mint_base_fragment_for_category_page_2 layout; the class declares no view fields, so callers
 * reach views through getRoot(). Overloads without a component pass DataBindingUtil's default
 * component to the ones that take it. Those hand the layout id to DataBindingUtil.inflate or to
 * the base class's bind and cast the result to this type.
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
 * Binding for mint_base_fragment_for_category_page_2: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintBaseFragmentForCategoryPage2Binding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the concrete subclass passes 0 local fields.
   */
  protected MintBaseFragmentForCategoryPage2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MintBaseFragmentForCategoryPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBaseFragmentForCategoryPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Setting attachToRoot adds the inflated view to root; otherwise root, if given, only supplies
    // layout parameters.
    return (MintBaseFragmentForCategoryPage2Binding) DataBindingUtil.inflate(inflater, R.layout.mint_base_fragment_for_category_page_2, root, attachToRoot, component);
  }

  @NonNull
  public static MintBaseFragmentForCategoryPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBaseFragmentForCategoryPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller attaches getRoot() itself.
    return (MintBaseFragmentForCategoryPage2Binding) DataBindingUtil.inflate(inflater, R.layout.mint_base_fragment_for_category_page_2, null, false, component);
  }

  public static MintBaseFragmentForCategoryPage2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBaseFragmentForCategoryPage2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Builds the binding over a view already inflated from this layout rather than inflating
    // again.
    return (MintBaseFragmentForCategoryPage2Binding) bind(component, view, R.layout.mint_base_fragment_for_category_page_2);
  }
}
