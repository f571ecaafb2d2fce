/*
 * Gives typed inflate and bind entry points for the mint_category_banner layout and exposes its
 * one id-bearing view, listBannerText. Short overloads add DataBindingUtil's default component and
 * forward. The longest inflate forms and the two-argument bind name the layout id. The TextView is
 * assigned once in the constructor, which a concrete subclass calls with the view it found.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class MintCategoryBannerBinding extends ViewDataBinding {
  /**
   * Set once from the mapped view array. The class declares no bindable variables, so callers put
   * text on this view directly.
   */
  @NonNull
  public final TextView listBannerText;

  protected MintCategoryBannerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView listBannerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listBannerText = listBannerText;
  }

  @NonNull
  public static MintCategoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintCategoryBannerBinding>inflate(inflater, R.layout.mint_category_banner, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return DataBindingUtil.<MintCategoryBannerBinding>inflate(inflater, R.layout.mint_category_banner, null, false, component);
  }

  public static MintCategoryBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryBannerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintCategoryBannerBinding)bind(component, view, R.layout.mint_category_banner);
  }
}
