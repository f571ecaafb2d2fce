/*
 * Declares typed handles to the label, tile grid and toggle views of customization_tiles_field
 * plus a bindable style, and offers static factories that either inflate that layout or wrap a
 * view already inflated from it. Every inflate and bind overload ends in DataBindingUtil with the
 * same layout id and casts the result to this type; the shorter overloads only supply the
 * process-wide default component. The style is stored by the subclass's setStyle and read back
 * through getStyle.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;

/**
 * Base binding for customization_tiles_field: the label, the grid of tiles and the "see more"
 * toggle, with a Styles variable.
 */
public abstract class CustomizationTilesFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView seeMoreOptions;

  @NonNull
  public final RecyclerView tilesRecyclerView;

  /**
   * Marked bindable so the style gets a BR id, which setVariable and notifyPropertyChanged use; it
   * stays null until a style is set.
   */
  @Bindable
  protected Styles mStyle;

  /**
   * The three views arrive already found in the inflated tree and are final, so each field keeps
   * pointing at the same view for the life of the binding.
   */
  protected CustomizationTilesFieldBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView labelText, TextView seeMoreOptions,
      RecyclerView tilesRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.seeMoreOptions = seeMoreOptions;
    this.tilesRecyclerView = tilesRecyclerView;
  }

  public abstract void setStyle(@Nullable Styles style);

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  @NonNull
  public static CustomizationTilesFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the parent only supplies layout params, and the caller must add the
   * returned root itself.
   */
  @NonNull
  public static CustomizationTilesFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CustomizationTilesFieldBinding) DataBindingUtil.inflate(inflater, R.layout.customization_tiles_field, root, attachToRoot, component);
  }

  @NonNull
  public static CustomizationTilesFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizationTilesFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root's layout_ attributes that need one are not applied until the
    // caller attaches it.
    return (CustomizationTilesFieldBinding) DataBindingUtil.inflate(inflater, R.layout.customization_tiles_field, null, false, component);
  }

  public static CustomizationTilesFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CustomizationTilesFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (CustomizationTilesFieldBinding)bind(component, view, R.layout.customization_tiles_field);
  }
}
