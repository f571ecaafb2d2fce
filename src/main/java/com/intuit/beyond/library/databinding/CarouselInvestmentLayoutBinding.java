/*
 * Exposes the views of the carousel_investment_layout card, an image, a button and three text
 * views, together with the single BUPOffer value they are bound to. Callers inflate or bind the
 * layout and then call setOffer. The setter is abstract and left to a subclass, and getOffer
 * returns only the last stored offer.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;

/**
 * Investment Component in the Carousel components
 */
public abstract class CarouselInvestmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button offerCta;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView partnerDisclosure;

  @NonNull
  public final TextView whatYouGet;

  @NonNull
  public final TextView whyYouMayLikeIt;

  /**
   * Backing field for setOffer; null is accepted.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * The views are assigned to the fields in parameter order, so a caller must pass them in exactly
   * this order.
   */
  protected CarouselInvestmentLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button offerCta, ImageView offerImage, TextView partnerDisclosure,
      TextView whatYouGet, TextView whyYouMayLikeIt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offerCta = offerCta;
    this.offerImage = offerImage;
    this.partnerDisclosure = partnerDisclosure;
    this.whatYouGet = whatYouGet;
    this.whyYouMayLikeIt = whyYouMayLikeIt;
  }

  /**
   * Sets the BUPOffer value
   */
  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @NonNull
  public static CarouselInvestmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselInvestmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CarouselInvestmentLayoutBinding>inflate(inflater, R.layout.carousel_investment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselInvestmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselInvestmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached from any parent, so attaching getRoot() is left to the caller.
    return DataBindingUtil.<CarouselInvestmentLayoutBinding>inflate(inflater, R.layout.carousel_investment_layout, null, false, component);
  }

  public static CarouselInvestmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CarouselInvestmentLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from carousel_investment_layout.
    return (CarouselInvestmentLayoutBinding)bind(component, view, R.layout.carousel_investment_layout);
  }
}
