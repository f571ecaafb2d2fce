/*
 * Exposes the toolbar and search view of the mint_category_dialog_full_screen_v2_for_search layout
 * as final fields, and offers static inflate and bind entry points for that layout. Overloads
 * without a component pass DataBindingUtil's default one to the overloads that take it. Those give
 * the layout id to DataBindingUtil.inflate or the base class's bind and cast the result to this
 * type.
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
 * Binding for mint_category_dialog_full_screen_v2_for_search: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintCategoryDialogFullScreenV2ForSearchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  /**
   * The concrete subclass passes slot 1 as toolbar and slot 2 as searchView, with 0 local fields.
   */
  protected MintCategoryDialogFullScreenV2ForSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.appcompat.widget.SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.searchView = searchView;
  }

  @NonNull
  public static MintCategoryDialogFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryDialogFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, a non-null root only
    // supplies layout parameters.
    return (MintCategoryDialogFullScreenV2ForSearchBinding) DataBindingUtil.inflate(inflater, R.layout.mint_category_dialog_full_screen_v2_for_search, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryDialogFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryDialogFullScreenV2ForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the caller must attach getRoot() to a view tree.
    return (MintCategoryDialogFullScreenV2ForSearchBinding) DataBindingUtil.inflate(inflater, R.layout.mint_category_dialog_full_screen_v2_for_search, null, false, component);
  }

  public static MintCategoryDialogFullScreenV2ForSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryDialogFullScreenV2ForSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Builds the binding over a view already inflated from this layout instead of inflating again.
    return (MintCategoryDialogFullScreenV2ForSearchBinding) bind(component, view, R.layout.mint_category_dialog_full_screen_v2_for_search);
  }
}
