/*
 * Gives typed access to five views of the tip_carousel_view_holder layout and holds two bindable
 * Integer values. The views are two ImageViews, the carouselNav LinearLayout, the CardView root
 * and the tipContainer LinearLayout, and they are fixed at construction. The static overloads
 * inflate that layout or wrap an existing tree through DataBindingUtil. The setters for currIndex
 * and totalContentCount are abstract, so the concrete subclass decides how those values reach the
 * views. The getters return whatever was last stored, or null.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public abstract class TipCarouselViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView carouselBack;

  @NonNull
  public final ImageView carouselForward;

  @NonNull
  public final LinearLayout carouselNav;

  @NonNull
  public final CardView carouselRoot;

  @NonNull
  public final LinearLayout tipContainer;

  /**
   * Boxed, so getCurrIndex can return null before any value is set.
   */
  @Bindable
  protected Integer mCurrIndex;

  /**
   * Also boxed and nullable; getTotalContentCount returns it unchanged.
   */
  @Bindable
  protected Integer mTotalContentCount;

  /**
   * All five views must come from the inflated tree in this parameter order. The base constructor
   * gets the component, root and observable-field count.
   */
  protected TipCarouselViewHolderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView carouselBack, ImageView carouselForward, LinearLayout carouselNav,
      CardView carouselRoot, LinearLayout tipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselBack = carouselBack;
    this.carouselForward = carouselForward;
    this.carouselNav = carouselNav;
    this.carouselRoot = carouselRoot;
    this.tipContainer = tipContainer;
  }

  /**
   * Abstract: the concrete subclass decides what storing currIndex does to the bound views.
   */
  public abstract void setCurrIndex(@Nullable Integer currIndex);

  @Nullable
  public Integer getCurrIndex() {
    return mCurrIndex;
  }

  public abstract void setTotalContentCount(@Nullable Integer totalContentCount);

  @Nullable
  public Integer getTotalContentCount() {
    return mTotalContentCount;
  }

  @NonNull
  public static TipCarouselViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipCarouselViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates tip_carousel_view_holder and attaches it to root only when attachToRoot is true.
    return DataBindingUtil.<TipCarouselViewHolderBinding>inflate(inflater, R.layout.tip_carousel_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static TipCarouselViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipCarouselViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a tree with no parent, suited to a caller that adds it to a container itself.
    return DataBindingUtil.<TipCarouselViewHolderBinding>inflate(inflater, R.layout.tip_carousel_view_holder, null, false, component);
  }

  public static TipCarouselViewHolderBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
    // Wraps an already inflated carousel tree. The base ViewDataBinding is cast to this type.
    return (TipCarouselViewHolderBinding) bind(component, root, R.layout.tip_carousel_view_holder);
  }

  public static TipCarouselViewHolderBinding bind(@NonNull View root) {
    // Same as the two-argument bind, using the default component.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
}
