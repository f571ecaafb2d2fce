/*
 * Holds final references to the title, description, category RecyclerView and tellMeMore views of
 * overview_livehelp_categories_fragment, and offers static factories for the binding. Each inflate
 * overload ends in DataBindingUtil.inflate with that layout id, and each bind overload ends in
 * ViewDataBinding's bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the view references
 * through the protected constructor after mapping the view tree.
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
 * Binding for overview_livehelp_categories_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class OverviewLivehelpCategoriesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView description;

  /**
   * The RecyclerView is only exposed here; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoryContainer;

  @NonNull
  public final android.widget.TextView tellMeMore;

  /**
   * Stores each view in a final field. The int is the count of observed local fields and goes to
   * ViewDataBinding unchanged.
   */
  protected OverviewLivehelpCategoriesFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title,
      android.widget.TextView description,
      androidx.recyclerview.widget.RecyclerView categoryContainer,
      android.widget.TextView tellMeMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.description = description;
    this.categoryContainer = categoryContainer;
    this.tellMeMore = tellMeMore;
  }

  @NonNull
  public static OverviewLivehelpCategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for the inflated root. The cast holds because the layout id decides which
   * binding class DataBindingUtil builds.
   */
  @NonNull
  public static OverviewLivehelpCategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (OverviewLivehelpCategoriesFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.overview_livehelp_categories_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OverviewLivehelpCategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OverviewLivehelpCategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (OverviewLivehelpCategoriesFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.overview_livehelp_categories_fragment, null, false, component);
  }

  /**
   * Use this on a view already inflated from this layout; the default component is filled in.
   */
  public static OverviewLivehelpCategoriesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OverviewLivehelpCategoriesFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (OverviewLivehelpCategoriesFragmentBinding) bind(component, view, R.layout.overview_livehelp_categories_fragment);
  }
}
