/*
 * Exposes the app bar, the category picker view and the category list of the
 * mint_category_dialog_full_screen_mercury_v2 layout as final fields, and offers the static
 * inflate and bind entry points for that layout. Overloads without a component supply
 * DataBindingUtil's default one and delegate. The rest pass the layout id to
 * DataBindingUtil.inflate or the base class's bind and cast to this type. The concrete subclass
 * feeds the protected constructor from mapped slots 1 to 3.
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
 * Binding for mint_category_dialog_full_screen_mercury_v2: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintCategoryDialogFullScreenMercuryV2Binding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2 categoryPicker;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View categoryList;

  /**
   * Parameter order matches the slots: appBarLayout 1, categoryPicker 2, categoryList 3.
   */
  protected MintCategoryDialogFullScreenMercuryV2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      com.lorlemex.core.comp.CategoryPickerFullScreenMercuryV2 categoryPicker,
      android.view.View categoryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.categoryPicker = categoryPicker;
    this.categoryList = categoryList;
  }

  @NonNull
  public static MintCategoryDialogFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryDialogFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the view to root; false with a non-null root only borrows root's
    // layout parameters.
    return (MintCategoryDialogFullScreenMercuryV2Binding) DataBindingUtil.inflate(inflater, R.layout.mint_category_dialog_full_screen_mercury_v2, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryDialogFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryDialogFullScreenMercuryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, leaving getRoot() for the caller to add to a parent.
    return (MintCategoryDialogFullScreenMercuryV2Binding) DataBindingUtil.inflate(inflater, R.layout.mint_category_dialog_full_screen_mercury_v2, null, false, component);
  }

  public static MintCategoryDialogFullScreenMercuryV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding over a view already inflated from this layout instead of inflating again.
   */
  public static MintCategoryDialogFullScreenMercuryV2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintCategoryDialogFullScreenMercuryV2Binding) bind(component, view, R.layout.mint_category_dialog_full_screen_mercury_v2);
  }
}
