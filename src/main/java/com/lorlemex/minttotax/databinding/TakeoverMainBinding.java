/*
 * Gives access to takeover_main, whose only named content is an included recipe_a_takeover layout.
 * It exposes that include as a nested RecipeATakeoverBinding rather than as a plain view. The
 * static inflate and bind overloads all resolve to R.layout.takeover_main. The constructor links
 * the nested binding to this one, so both are refreshed together.
 */
package com.lorlemex.minttotax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.minttotax.R;

/**
 * Holds the views of takeover_main that have ids; it has no bindable variables.
 */
public abstract class TakeoverMainBinding extends ViewDataBinding {
  /**
   * Callers reach the included views through this field, for example recipeAContent.seeTaxBtn.
   */
  @NonNull
  public final com.lorlemex.minttotax.databinding.RecipeATakeoverBinding recipeAContent;

  protected TakeoverMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.lorlemex.minttotax.databinding.RecipeATakeoverBinding recipeAContent) {
    // _localFieldCount is 1 here, which reserves one observable slot for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.recipeAContent = recipeAContent;
    // Marks the child as contained in this binding, so the child's rebind requests go through this
    // parent. This must come after the assignment, because it reads this.recipeAContent.
    setContainedBinding(this.recipeAContent);
  }

  @NonNull
  public static TakeoverMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TakeoverMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the takeover layout, including its nested recipe layout, is added to
    // root right away.
    return DataBindingUtil.<TakeoverMainBinding>inflate(inflater, R.layout.takeover_main, root, attachToRoot, component);
  }

  @NonNull
  public static TakeoverMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TakeoverMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Produces a detached hierarchy, and the caller is responsible for adding getRoot() somewhere.
    return DataBindingUtil.<TakeoverMainBinding>inflate(inflater, R.layout.takeover_main, null, false, component);
  }

  public static TakeoverMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TakeoverMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a takeover_main layout, or the cast after bind will not match.
    return (TakeoverMainBinding)bind(component, view, R.layout.takeover_main);
  }
}
