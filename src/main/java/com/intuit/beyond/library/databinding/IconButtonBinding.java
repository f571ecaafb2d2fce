/*
 * Binds the icon button layout to a title string and an icon drawable and exposes its icon and
 * title views. The inflate overloads build the view tree from R.layout.icon_button and return this
 * typed binding, and the bind overloads wrap a view already inflated from that layout. The
 * abstract setters are implemented by a subclass that moves the values onto the views during a
 * later binding pass.
 */
package com.intuit.beyond.library.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public abstract class IconButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonTitle;

  /**
   * Title last passed to setTitle, returned unchanged by getTitle; null is allowed.
   */
  @Bindable
  protected String mTitle;

  /**
   * Icon last passed to setImage, returned unchanged by getImage; null is allowed.
   */
  @Bindable
  protected Drawable mImage;

  protected IconButtonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonIcon, TextView buttonTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonIcon = buttonIcon;
    this.buttonTitle = buttonTitle;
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
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IconButtonBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button, root, attachToRoot, component);
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent the inflated root is not attached; the caller must add it to a layout.
    return (IconButtonBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button, null, false, component);
  }

  public static IconButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IconButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IconButtonBinding)bind(component, view, R.layout.icon_button);
  }
}
