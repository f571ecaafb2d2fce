/*
 * Wraps the item_fi_suggestion_card layout, which has no views with ids and no variables, so the
 * binding holds only its root. Static methods inflate that layout or attach to a view already
 * inflated from it. Every overload goes through DataBindingUtil with
 * R.layout.item_fi_suggestion_card, and the default binding component is used when the caller
 * gives none.
 */
package com.lorlemex.fiSuggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.fiSuggestions.R;

/**
 * Holds the views of item_fi_suggestion_card that have ids; it has no bindable variables.
 */
public abstract class ItemFiSuggestionCardBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout exposes no views with ids. Only the local field
   * count reaches ViewDataBinding.
   */
  protected ItemFiSuggestionCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component. With attachToRoot true the view is added to root; otherwise root
   * only supplies layout parameters.
   */
  @NonNull
  public static ItemFiSuggestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFiSuggestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemFiSuggestionCardBinding>inflate(inflater, R.layout.item_fi_suggestion_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the returned view in a
   * container.
   */
  @NonNull
  public static ItemFiSuggestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFiSuggestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemFiSuggestionCardBinding>inflate(inflater, R.layout.item_fi_suggestion_card, null, false, component);
  }

  public static ItemFiSuggestionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from item_fi_suggestion_card, since the superclass bind finds
   * the binding by that layout id.
   */
  public static ItemFiSuggestionCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemFiSuggestionCardBinding)bind(component, view, R.layout.item_fi_suggestion_card);
  }
}
