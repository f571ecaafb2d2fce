/*
 * Declares the typed handle for the category toolbar layout: six view fields fixed by the
 * constructor and no bindable variables. The inflate and bind overloads pass the
 * mint_mercury_category_toolbar layout id to DataBindingUtil. When the caller gives no component,
 * they use the default one, so every path yields a binding for the same layout.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class MintMercuryCategoryToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteCategory;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * In the concrete binding this Toolbar fills slot 0, the layout root, so it is the view the
   * binding returns from getRoot().
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatImageView txnSettings;

  /**
   * The subclass shown passes 0 for _localFieldCount because nothing is observed. The views go
   * straight into the final fields.
   */
  protected MintMercuryCategoryToolbarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteCategory, SearchView searchView,
      ConstraintLayout titleContainer, Toolbar toolbar, TextView toolbarTitle,
      AppCompatImageView txnSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteCategory = deleteCategory;
    this.searchView = searchView;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txnSettings = txnSettings;
  }

  @NonNull
  public static MintMercuryCategoryToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintMercuryCategoryToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated views are added to root. The fields still refer to this
    // layout's own views, not to root.
    return DataBindingUtil.<MintMercuryCategoryToolbarBinding>inflate(inflater, R.layout.mint_mercury_category_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static MintMercuryCategoryToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintMercuryCategoryToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // caller must attach the returned view.
    return DataBindingUtil.<MintMercuryCategoryToolbarBinding>inflate(inflater, R.layout.mint_mercury_category_toolbar, null, false, component);
  }

  public static MintMercuryCategoryToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintMercuryCategoryToolbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from this layout; otherwise the cast to this binding type fails.
    return (MintMercuryCategoryToolbarBinding)bind(component, view, R.layout.mint_mercury_category_toolbar);
  }
}
