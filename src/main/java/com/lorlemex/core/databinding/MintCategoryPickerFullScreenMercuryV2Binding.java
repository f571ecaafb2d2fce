/*
 * Exposes five views of the mint_category_picker_full_screen_mercury_v2 layout as final fields: a
 * name text, an image, two plain views and a right-hand text. It also offers static inflate and
 * bind entry points for that layout. Overloads without a component pass DataBindingUtil's default
 * one to the overloads that take it, and those give the layout id to DataBindingUtil.inflate or
 * the base class's bind and cast the result to this type. A subclass supplies the views to the
 * protected constructor, which stores each one once.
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
 * Binding for mint_category_picker_full_screen_mercury_v2: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintCategoryPickerFullScreenMercuryV2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView categoryName;

  @NonNull
  public final android.widget.ImageView shift;

  /**
   * subCategoryOptions and divider are held as plain View, so only View methods apply without a
   * cast.
   */
  @NonNull
  public final android.view.View subCategoryOptions;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.TextView categoryRight;

  /**
   * Arguments are stored exactly as given, so a subclass must pass them in the field order shown.
   */
  protected MintCategoryPickerFullScreenMercuryV2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView categoryName,
      android.widget.ImageView shift,
      android.view.View subCategoryOptions,
      android.view.View divider,
      android.widget.TextView categoryRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.shift = shift;
    this.subCategoryOptions = subCategoryOptions;
    this.divider = divider;
    this.categoryRight = categoryRight;
  }

  @NonNull
  public static MintCategoryPickerFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryPickerFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the view to root; false with a non-null root borrows only its layout
    // parameters.
    return (MintCategoryPickerFullScreenMercuryV2Binding) DataBindingUtil.inflate(inflater, R.layout.mint_category_picker_full_screen_mercury_v2, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryPickerFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryPickerFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller adds getRoot() to a view tree.
    return (MintCategoryPickerFullScreenMercuryV2Binding) DataBindingUtil.inflate(inflater, R.layout.mint_category_picker_full_screen_mercury_v2, null, false, component);
  }

  public static MintCategoryPickerFullScreenMercuryV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryPickerFullScreenMercuryV2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (MintCategoryPickerFullScreenMercuryV2Binding) bind(component, view, R.layout.mint_category_picker_full_screen_mercury_v2);
  }
}
