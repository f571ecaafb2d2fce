/*
 * Exposes the search_card layout's CardView and SearchView as fields and offers static factories
 * to inflate or bind that layout through DataBindingUtil with R.layout.search_card. The layout has
 * no variables. Overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * manage rules page holds one of these as its included searchRulesCard.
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
 * Holds the views of search_card that have ids; it has no bindable variables.
 */
public abstract class SearchCardBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  /**
   * This is the AppCompat SearchView, not the platform one, so listener code must use the
   * androidx.appcompat.widget.SearchView types.
   */
  @NonNull
  public final androidx.appcompat.widget.SearchView rulesSearchBar;

  /**
   * Only assigns the fields; nothing is included, so no contained bindings are registered.
   */
  protected SearchCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.cardview.widget.CardView cardView, androidx.appcompat.widget.SearchView rulesSearchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.rulesSearchBar = rulesSearchBar;
  }

  /**
   * With attachToRoot true the card is added to root; with false, root only gives layout params.
   */
  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SearchCardBinding>inflate(inflater, R.layout.search_card, root, attachToRoot, component);
  }

  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SearchCardBinding>inflate(inflater, R.layout.search_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from search_card; the cast holds only for a view of that layout.
   */
  public static SearchCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SearchCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SearchCardBinding)bind(component, view, R.layout.search_card);
  }
}
