/*
 * Holds the small icon button layout's binding: a title string, an icon drawable, and a single
 * LinearLayout as its only exposed view. The inflate overloads build the tree from
 * R.layout.icon_button_small and return this typed binding, and the bind overloads wrap a view
 * already inflated from it. The abstract setters leave it to a subclass to store the values and
 * apply them to the layout.
 */
package com.intuit.beyond.library.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public abstract class IconButtonSmallBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iconButtonSmall;

  /**
   * Last title given to setTitle; getTitle returns it unchanged and it may be null.
   */
  @Bindable
  protected String mTitle;

  /**
   * Last icon given to setImage; getImage returns it unchanged and it may be null.
   */
  @Bindable
  protected Drawable mImage;

  protected IconButtonSmallBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout iconButtonSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconButtonSmall = iconButtonSmall;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setImage(@Nullable Drawable image);

  @Nullable
  public Drawable getImage() {
    return mImage;
  }

  @NonNull
  public static IconButtonSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component when the caller passes none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IconButtonSmallBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button_small, root, attachToRoot, component);
  }

  @NonNull
  public static IconButtonSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and attachToRoot false leave the new view unattached for the caller to place.
    return (IconButtonSmallBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button_small, null, false, component);
  }

  public static IconButtonSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IconButtonSmallBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IconButtonSmallBinding)bind(component, view, R.layout.icon_button_small);
  }
}
