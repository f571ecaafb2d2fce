/*
 * Declares the view references and two bindable strings for one highlight tile, plus static
 * factories that inflate the mint_live_frontdoor_highlight_tile layout or attach a binding to a
 * view of it. The title and subtitle setters are abstract, so a subclass must store them and
 * refresh the text views. The getters here read the shared mTitle and mSubtitle fields.
 */
package com.lorlemex.mintlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.mintlive.R;
import com.lorlemex.util.ui.FormattedTextView;

public abstract class MintLiveFrontdoorHighlightTileBinding extends ViewDataBinding {

  @NonNull
  public final ImageView tileImage;

  @NonNull
  public final FormattedTextView tileSubtitle;

  @NonNull
  public final FormattedTextView tileTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  /**
   * The subclass passes the views in already resolved; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected MintLiveFrontdoorHighlightTileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView tileImage, FormattedTextView tileSubtitle,
      FormattedTextView tileTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tileImage = tileImage;
    this.tileSubtitle = tileSubtitle;
    this.tileTitle = tileTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static MintLiveFrontdoorHighlightTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveFrontdoorHighlightTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params and the tile comes back
    // unattached.
    return (MintLiveFrontdoorHighlightTileBinding) DataBindingUtil.inflate(inflater, R.layout.mint_live_frontdoor_highlight_tile, root, attachToRoot, component);
  }

  @NonNull
  public static MintLiveFrontdoorHighlightTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveFrontdoorHighlightTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the tile has no parent layout params until it is added to a
    // container.
    return (MintLiveFrontdoorHighlightTileBinding) DataBindingUtil.inflate(inflater, R.layout.mint_live_frontdoor_highlight_tile, null, false, component);
  }

  public static MintLiveFrontdoorHighlightTileBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MintLiveFrontdoorHighlightTileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view of this layout that is already inflated, instead of inflating a new one.
    return (MintLiveFrontdoorHighlightTileBinding)bind(component, view, R.layout.mint_live_frontdoor_highlight_tile);
  }
}
