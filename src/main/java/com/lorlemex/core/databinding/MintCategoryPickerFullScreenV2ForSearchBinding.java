/*
 * Abstract binding for the category search layout. It holds two views found by id and offers
 * static factories that either inflate the layout or wrap an already inflated one. Every factory
 * ends in DataBindingUtil with R.layout.mint_category_picker_full_screen_v2_for_search, which
 * builds the concrete subclass. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for mint_category_picker_full_screen_v2_for_search: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintCategoryPickerFullScreenV2ForSearchBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast before using anything more specific.
   */
  @NonNull
  public final android.view.View categorySearchNullState;

  @NonNull
  public final android.view.View categoryList;

  /**
   * Only subclasses call this, after they have found the views by id. The final fields keep
   * pointing at those views for the life of the binding.
   */
  protected MintCategoryPickerFullScreenV2ForSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.view.View categorySearchNullState,
      android.view.View categoryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categorySearchNullState = categorySearchNullState;
    this.categoryList = categoryList;
  }

  @NonNull
  public static MintCategoryPickerFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot true also adds the new view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryPickerFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintCategoryPickerFullScreenV2ForSearchBinding) DataBindingUtil.inflate(inflater, R.layout.mint_category_picker_full_screen_v2_for_search, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryPickerFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryPickerFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the view is inflated detached, so layout parameters declared on its root
    // element are not applied until some parent adds it.
    return (MintCategoryPickerFullScreenV2ForSearchBinding) DataBindingUtil.inflate(inflater, R.layout.mint_category_picker_full_screen_v2_for_search, null, false, component);
  }

  public static MintCategoryPickerFullScreenV2ForSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryPickerFullScreenV2ForSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (MintCategoryPickerFullScreenV2ForSearchBinding) bind(component, view, R.layout.mint_category_picker_full_screen_v2_for_search);
  }
}
