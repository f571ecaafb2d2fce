/*
 * Declares typed access to the root LinearLayout of icon_button_small_redesign and stores its
 * title and image variables. The setters are abstract, so what a change does on screen depends on
 * the concrete subclass; the getters just return the stored fields. The static inflate and bind
 * methods create or attach the binding through DataBindingUtil. Each overload that takes no
 * component forwards DataBindingUtil's default one.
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
import java.lang.String;

/**
 * Binding for the icon_button_small_redesign layout: a filter chip with its icon and title.
 */
public abstract class IconButtonSmallRedesignBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iconButtonSmall;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Drawable mImage;

  /**
   * Stores the root view that the subclass found in the tree; the local field count goes to the
   * base class.
   */
  protected IconButtonSmallRedesignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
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
  public static IconButtonSmallRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonSmallRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the new tree is added to root or root only lends layout
    // parameters to it.
    return (IconButtonSmallRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button_small_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static IconButtonSmallRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IconButtonSmallRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, layout parameters declared on the XML root are not applied at this point.
    return (IconButtonSmallRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.icon_button_small_redesign, null, false, component);
  }

  public static IconButtonSmallRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IconButtonSmallRedesignBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches to a view tree already inflated from icon_button_small_redesign instead of creating
    // one.
    return (IconButtonSmallRedesignBinding)bind(component, view, R.layout.icon_button_small_redesign);
  }
}
