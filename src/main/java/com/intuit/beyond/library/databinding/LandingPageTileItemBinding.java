/*
 * Gives typed access to the tile container of landing_page_tile_item and stores its label
 * variable. setLabel is abstract, so the concrete subclass decides how a new label reaches the
 * screen, while getLabel returns the stored value. The static inflate methods create the views and
 * the binding together, and the bind methods wrap views already inflated, both through
 * DataBindingUtil. Overloads without a component use its default.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.beyond.library.R;
import java.lang.String;

/**
 * Binding for the landing_page_tile_item layout: one selectable tile showing its label.
 */
public abstract class LandingPageTileItemBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout inside the tile, passed in by the subclass; in the shown subclass it is not
   * the layout's root view.
   */
  @NonNull
  public final ConstraintLayout tilesItem;

  @Bindable
  protected String mLabel;

  protected LandingPageTileItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout tilesItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tilesItem = tilesItem;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  @NonNull
  public static LandingPageTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LandingPageTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot chooses between adding the tile to root and only taking layout parameters from
    // it.
    return (LandingPageTileItemBinding) DataBindingUtil.inflate(inflater, R.layout.landing_page_tile_item, root, attachToRoot, component);
  }

  @NonNull
  public static LandingPageTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LandingPageTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, layout parameters declared on the XML root are not applied here.
    return (LandingPageTileItemBinding) DataBindingUtil.inflate(inflater, R.layout.landing_page_tile_item, null, false, component);
  }

  public static LandingPageTileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LandingPageTileItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing landing_page_tile_item tree; the cast relies on the binding found for that
    // layout.
    return (LandingPageTileItemBinding)bind(component, view, R.layout.landing_page_tile_item);
  }
}
