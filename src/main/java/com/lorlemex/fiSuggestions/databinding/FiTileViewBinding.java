/*
 * Gives typed access to the six views of the fi_tile_view layout that carry ids. It offers static
 * ways to get an instance, either by inflating that layout or by wrapping a view already inflated
 * from it. Every inflate and bind overload ends in DataBindingUtil with R.layout.fi_tile_view, and
 * the default binding component is filled in when the caller passes none. A concrete subclass
 * finds the views and passes them to the protected constructor, which stores them in public final
 * fields.
 */
package com.lorlemex.fiSuggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.fiSuggestions.R;

/**
 * Holds the views of fi_tile_view that have ids; it has no bindable variables.
 */
public abstract class FiTileViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.ImageView expandOptions;

  @NonNull
  public final android.widget.Button linkAccount;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.ImageView tileIcon;

  @NonNull
  public final android.widget.TextView title;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. Each view must already be found in the
   * tree, because the fields are final and declared non-null.
   */
  protected FiTileViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.cardview.widget.CardView cardView, android.widget.ImageView expandOptions, android.widget.Button linkAccount, android.widget.TextView subtitle, android.widget.ImageView tileIcon, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.expandOptions = expandOptions;
    this.linkAccount = linkAccount;
    this.subtitle = subtitle;
    this.tileIcon = tileIcon;
    this.title = title;
  }

  /**
   * Delegates with the default component. If attachToRoot is true, the new view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FiTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FiTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FiTileViewBinding>inflate(inflater, R.layout.fi_tile_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root view to
   * a container.
   */
  @NonNull
  public static FiTileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FiTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FiTileViewBinding>inflate(inflater, R.layout.fi_tile_view, null, false, component);
  }

  public static FiTileViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fi_tile_view, since the superclass bind resolves
   * the binding by that layout id.
   */
  public static FiTileViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FiTileViewBinding)bind(component, view, R.layout.fi_tile_view);
  }
}
