/*
 * Typed access to fi_suggestions_landing_screen: five plain views plus titleCard, the binding of
 * an included title_card layout. The constructor stores each view and then registers titleCard as
 * a contained binding, which links the inner binding to this one. The static inflate and bind
 * overloads route through DataBindingUtil or ViewDataBinding with this layout id and return the
 * concrete subclass under this abstract type.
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
 * Holds the views of fi_suggestions_landing_screen that have ids; it has no bindable variables.
 */
public abstract class FiSuggestionsLandingScreenBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button addAccount;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView fiTilesRecyclerView;

  @NonNull
  public final android.widget.ProgressBar loadingProgressBar;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView secondaryCta;

  /**
   * A binding object, not a View; reach the included layout's views through its own fields.
   */
  @NonNull
  public final com.lorlemex.fiSuggestions.databinding.TitleCardBinding titleCard;

  /**
   * _localFieldCount counts the objects this binding observes; the subclass passes 1 because it
   * watches titleCard as local field 0.
   */
  protected FiSuggestionsLandingScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button addAccount, androidx.recyclerview.widget.RecyclerView fiTilesRecyclerView, android.widget.ProgressBar loadingProgressBar, androidx.core.widget.NestedScrollView scrollView, android.widget.TextView secondaryCta, com.lorlemex.fiSuggestions.databinding.TitleCardBinding titleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAccount = addAccount;
    this.fiTilesRecyclerView = fiTilesRecyclerView;
    this.loadingProgressBar = loadingProgressBar;
    this.scrollView = scrollView;
    this.secondaryCta = secondaryCta;
    this.titleCard = titleCard;
    // Reads the field, so it has to stay after the assignment above; without it the included
    // binding is not tied to this one.
    setContainedBinding(this.titleCard);
  }

  /**
   * Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent was
   * called.
   */
  @NonNull
  public static FiSuggestionsLandingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static FiSuggestionsLandingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FiSuggestionsLandingScreenBinding>inflate(inflater, R.layout.fi_suggestions_landing_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FiSuggestionsLandingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflation with no parent, so parent layout params are not applied.
   */
  @NonNull
  public static FiSuggestionsLandingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FiSuggestionsLandingScreenBinding>inflate(inflater, R.layout.fi_suggestions_landing_screen, null, false, component);
  }

  /**
   * view must be the root of a view inflated from fi_suggestions_landing_screen.
   */
  public static FiSuggestionsLandingScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The returned ViewDataBinding is cast to this type, so the view has to come from this layout.
   */
  public static FiSuggestionsLandingScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FiSuggestionsLandingScreenBinding)bind(component, view, R.layout.fi_suggestions_landing_screen);
  }
}
