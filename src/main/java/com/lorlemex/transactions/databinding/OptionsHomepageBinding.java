/*
 * Exposes the three TextViews with ids in the options_homepage layout and offers static factories
 * to inflate or bind that layout. Each factory ends in DataBindingUtil with
 * R.layout.options_homepage, which creates the concrete subclass. Overloads without a component
 * use DataBindingUtil.getDefaultComponent().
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
 * Holds the views of options_homepage that have ids; it has no bindable variables.
 */
public abstract class OptionsHomepageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addTransaction;

  @NonNull
  public final android.widget.TextView feedback;

  @NonNull
  public final android.widget.TextView manageRules;

  /**
   * Fields are only assigned here; the layout has no includes, so no contained bindings are
   * registered.
   */
  protected OptionsHomepageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView addTransaction, android.widget.TextView feedback, android.widget.TextView manageRules) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTransaction = addTransaction;
    this.feedback = feedback;
    this.manageRules = manageRules;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only provides layout
   * params.
   */
  @NonNull
  public static OptionsHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OptionsHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<OptionsHomepageBinding>inflate(inflater, R.layout.options_homepage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static OptionsHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OptionsHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<OptionsHomepageBinding>inflate(inflater, R.layout.options_homepage, null, false, component);
  }

  /**
   * Wraps a view already inflated from options_homepage; the cast to OptionsHomepageBinding holds
   * only for a view of that layout.
   */
  public static OptionsHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OptionsHomepageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (OptionsHomepageBinding)bind(component, view, R.layout.options_homepage);
  }
}
