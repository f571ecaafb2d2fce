/*
 * Binds the redesigned icon button layout to a title and an icon and exposes four child views: a
 * badge, the icon, a subtitle and the title. Only title and image are bindable variables, so the
 * badge and subtitle are reachable as fields but are filled by calling code, not by this binding.
 * The inflate overloads create the tree from R.layout.icon_button_redesign, the bind overloads
 * wrap a view already inflated from it, and a subclass implements the setters.
 */
package com.intuit.beyond.library.databinding;

import android.graphics.drawable.Drawable;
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

import com.intuit.beyond.library.R;
import com.intuit.mint.designsystem.badge.text.MintTextBadge;
import com.lorlemex.util.ui.FormattedTextView;

public abstract class IconButtonRedesignBinding extends ViewDataBinding {
  @NonNull
  public final MintTextBadge badgeView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final FormattedTextView buttonSubtitle;

  @NonNull
  public final FormattedTextView buttonTitle;

  /**
   * Holds the last title passed to setTitle; getTitle returns it, possibly null.
   */
  @Bindable
  protected String mTitle;

  /**
   * Holds the last icon passed to setImage; getImage returns it, possibly null.
   */
  @Bindable
  protected Drawable mImage;

  /**
   * Views arrive by position, so a subclass must pass them in this order or the fields point at
   * the wrong views.
   */
  protected IconButtonRedesignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      MintTextBadge badgeView, ImageView buttonIcon, FormattedTextView buttonSubtitle,
      FormattedTextView buttonTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeView = badgeView;
    this.buttonIcon = buttonIcon;
    this.buttonSubtitle = buttonSubtitle;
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
  public static IconButtonRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IconButtonRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static IconButtonRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached root, since no parent is given and attachToRoot is false.
    return (IconButtonRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button_redesign, null, false, component);
  }

  public static IconButtonRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IconButtonRedesignBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IconButtonRedesignBinding)bind(component, view, R.layout.icon_button_redesign);
  }
}
