/*
 * Declares the typed binding for the carousel credit-card offer header: four view references and a
 * bindable headline string whose setter a subclass implements. The static inflate overloads create
 * the layout through DataBindingUtil, and bind wraps a view already inflated from it. Overloads
 * that take no component pass the default one.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public abstract class CarouselCcOfferHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardPicDesc;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final ImageView offerImage;

  /**
   * Holds the last headline set, which is null until then; getHeadline returns it and the subclass
   * reads it when rebinding.
   */
  @Bindable
  protected String mHeadline;

  /**
   * The subclass passes in views already taken from the mapped bindings; they are final, so the
   * references never change for the binding's life.
   */
  protected CarouselCcOfferHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardPicDesc, TextView offerDescription, TextView offerHeadline,
      ImageView offerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPicDesc = cardPicDesc;
    this.offerDescription = offerDescription;
    this.offerHeadline = offerHeadline;
    this.offerImage = offerImage;
  }

  @Nullable
  public String getHeadline() {
    return mHeadline;
  }

  public abstract void setHeadline(@Nullable String Headline);

  @NonNull
  public static CarouselCcOfferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselCcOfferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on this layout resource producing this binding type.
    return (CarouselCcOfferHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.carousel_cc_offer_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CarouselCcOfferHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselCcOfferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root is not attached; the caller
    // must add getRoot() to a parent itself.
    return (CarouselCcOfferHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.carousel_cc_offer_header, null, false, bindingComponent);
  }

  public static CarouselCcOfferHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CarouselCcOfferHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells DataBindingUtil which binding to build for the given view.
    return (CarouselCcOfferHeaderBinding) bind(bindingComponent, view, R.layout.carousel_cc_offer_header);
  }
}
