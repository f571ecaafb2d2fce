/*
 * Exposes the three id-bearing views of the recipe_a_takeover layout as final fields, and offers
 * static entry points that either inflate that layout or attach to a view that is already
 * inflated. Every overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.recipe_a_takeover. That call builds the concrete subclass, which finds the views and
 * passes them to the protected constructor.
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
 * Holds the views of recipe_a_takeover that have ids; it has no bindable variables.
 */
public abstract class RecipeATakeoverBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never replaced, so a caller may keep a
   * reference for the life of the binding.
   */
  @NonNull
  public final android.widget.ImageView closeTtoTakeover;

  @NonNull
  public final android.widget.Button seeTaxBtn;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout takeoverView;

  /**
   * The subclass passes the views it found in the inflated hierarchy. _localFieldCount is the
   * number of observable fields the binding tracks, and RecipeATakeoverBindingImpl passes zero.
   */
  protected RecipeATakeoverBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView closeTtoTakeover, android.widget.Button seeTaxBtn, androidx.constraintlayout.widget.ConstraintLayout takeoverView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTtoTakeover = closeTtoTakeover;
    this.seeTaxBtn = seeTaxBtn;
    this.takeoverView = takeoverView;
  }

  @NonNull
  public static RecipeATakeoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless one was installed
    // with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecipeATakeoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is given but attachToRoot is false, root still supplies layout params for the
    // inflated top view, as it does in LayoutInflater.inflate.
    return DataBindingUtil.<RecipeATakeoverBinding>inflate(inflater, R.layout.recipe_a_takeover, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeATakeoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecipeATakeoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // or window itself.
    return DataBindingUtil.<RecipeATakeoverBinding>inflate(inflater, R.layout.recipe_a_takeover, null, false, component);
  }

  public static RecipeATakeoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecipeATakeoverBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a recipe_a_takeover layout, because the cast relies on the
    // binding class that DataBindingUtil maps to that layout id.
    return (RecipeATakeoverBinding)bind(component, view, R.layout.recipe_a_takeover);
  }
}
