/*
 * Exposes the id-bearing views of the manage_rules_page layout as public fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in DataBindingUtil with R.layout.manage_rules_page, which builds the concrete
 * subclass. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The two
 * included layouts are held as their own bindings and registered as contained bindings of this
 * one.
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
 * Holds the views of manage_rules_page that have ids; it has no bindable variables.
 */
public abstract class ManageRulesPageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout loadingProgressView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rulesRecyclerView;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat rulesSuggestionSwitch;

  /**
   * Binding of the included rules_unloaded_state layout, not a raw view; its isNullState variable
   * is set through this object.
   */
  @NonNull
  public final com.lorlemex.transactions.databinding.RulesUnloadedStateBinding rulesUnloadedState;

  /**
   * Binding of the included search_card layout; the search widget is reached as
   * searchRulesCard.rulesSearchBar.
   */
  @NonNull
  public final com.lorlemex.transactions.databinding.SearchCardBinding searchRulesCard;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the concrete class
   * passes 2, one per included binding.
   */
  protected ManageRulesPageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.FrameLayout loadingProgressView, androidx.recyclerview.widget.RecyclerView rulesRecyclerView, androidx.appcompat.widget.SwitchCompat rulesSuggestionSwitch, com.lorlemex.transactions.databinding.RulesUnloadedStateBinding rulesUnloadedState, com.lorlemex.transactions.databinding.SearchCardBinding searchRulesCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressView = loadingProgressView;
    this.rulesRecyclerView = rulesRecyclerView;
    this.rulesSuggestionSwitch = rulesSuggestionSwitch;
    this.rulesUnloadedState = rulesUnloadedState;
    // Each include is registered right after its field is assigned, so setContainedBinding
    // receives the object stored in the field.
    setContainedBinding(this.rulesUnloadedState);
    this.searchRulesCard = searchRulesCard;
    setContainedBinding(this.searchRulesCard);
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static ManageRulesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ManageRulesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ManageRulesPageBinding>inflate(inflater, R.layout.manage_rules_page, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static ManageRulesPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ManageRulesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ManageRulesPageBinding>inflate(inflater, R.layout.manage_rules_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from manage_rules_page; the cast holds only for a view of that
   * layout.
   */
  public static ManageRulesPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ManageRulesPageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ManageRulesPageBinding)bind(component, view, R.layout.manage_rules_page);
  }
}
