/*
 * Holds typed handles to the label, tile grid and see-more toggle of
 * customization_tiles_field_redesign and supplies static inflate and bind factories for it. Unlike
 * the non-redesign binding it keeps no variable, so callers fill the label and grid directly
 * through these fields. Each factory passes the same layout id to DataBindingUtil and casts the
 * result to this type, and the overloads without a component use the process-wide default.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.library.R;

/**
 * Base binding for customization_tiles_field_redesign: the label, the grid of tiles and the "see more"
 * toggle. It has no variables.
 */
public abstract class CustomizationTilesFieldRedesignBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView seeMoreOptions;

  @NonNull
  public final RecyclerView tilesRecyclerView;

  /**
   * The views are final and fixed at construction, so a holder can cache this binding and reuse
   * the same view references.
   */
  protected CustomizationTilesFieldRedesignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView labelText, TextView seeMoreOptions,
      RecyclerView tilesRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.seeMoreOptions = seeMoreOptions;
    this.tilesRecyclerView = tilesRecyclerView;
  }

  @NonNull
  public static CustomizationTilesFieldRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizationTilesFieldRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the root to the given parent; false uses the parent only for layout
    // params.
    return (CustomizationTilesFieldRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.customization_tiles_field_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static CustomizationTilesFieldRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizationTilesFieldRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means the root's parent-dependent layout attributes are not applied at
    // inflation.
    return (CustomizationTilesFieldRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.customization_tiles_field_redesign, null, false, component);
  }

  public static CustomizationTilesFieldRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CustomizationTilesFieldRedesignBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return (CustomizationTilesFieldRedesignBinding)bind(component, view, R.layout.customization_tiles_field_redesign);
  }
}
