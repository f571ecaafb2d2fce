/*
 * Declares the binding for the banner offer fragment layout. It holds seven view references:
 * background and logo images, the card frame, the call-to-action button, and the headline,
 * description and disclosure texts. It also holds six bindable inputs: an offer model, three text
 * colors, a call-to-action text color and a call-to-action background drawable. Each input has a
 * getter here and an abstract setter that a subclass implements to apply it to the views. The
 * static inflate and bind methods go through DataBindingUtil with the fragment_banner_offer
 * layout, using the default component when none is given.
 */
package com.intuit.beyond.library.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public abstract class FragmentBannerOfferBinding extends ViewDataBinding {
  @NonNull
  public final ImageView offerBackgroundImg;

  @NonNull
  public final FrameLayout offerCard;

  @NonNull
  public final Button offerCtaButton;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final TextView offerDisclosure;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final ImageView offerLogoImage;

  /**
   * The offer model is null until set, and the getter returns it as stored.
   */
  @Bindable
  protected BUPOffer mOfferModel;

  /**
   * The colors are boxed Integers, so each may be null until its setter is called.
   */
  @Bindable
  protected Integer mHeadlineColor;

  @Bindable
  protected Integer mDescriptionColor;

  @Bindable
  protected Integer mDisclosureColor;

  @Bindable
  protected Integer mCtaTextColor;

  /**
   * The drawable is held by reference; the getter returns the same object that was set.
   */
  @Bindable
  protected Drawable mCtaBackground;

  /**
   * The subclass supplies the views from its mapped bindings; each is final for the binding's
   * life.
   */
  protected FragmentBannerOfferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView offerBackgroundImg, FrameLayout offerCard, Button offerCtaButton,
      TextView offerDescription, TextView offerDisclosure, TextView offerHeadline,
      ImageView offerLogoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offerBackgroundImg = offerBackgroundImg;
    this.offerCard = offerCard;
    this.offerCtaButton = offerCtaButton;
    this.offerDescription = offerDescription;
    this.offerDisclosure = offerDisclosure;
    this.offerHeadline = offerHeadline;
    this.offerLogoImage = offerLogoImage;
  }

  @Nullable
  public BUPOffer getOfferModel() {
    return mOfferModel;
  }

  @Nullable
  public Integer getHeadlineColor() {
    return mHeadlineColor;
  }

  @Nullable
  public Integer getDescriptionColor() {
    return mDescriptionColor;
  }

  @Nullable
  public Integer getDisclosureColor() {
    return mDisclosureColor;
  }

  @Nullable
  public Integer getCtaTextColor() {
    return mCtaTextColor;
  }

  @Nullable
  public Drawable getCtaBackground() {
    return mCtaBackground;
  }

  public abstract void setOfferModel(@Nullable BUPOffer OfferModel);

  public abstract void setHeadlineColor(@Nullable Integer HeadlineColor);

  public abstract void setDescriptionColor(@Nullable Integer DescriptionColor);

  public abstract void setDisclosureColor(@Nullable Integer DisclosureColor);

  public abstract void setCtaTextColor(@Nullable Integer CtaTextColor);

  public abstract void setCtaBackground(@Nullable Drawable CtaBackground);

  @NonNull
  public static FragmentBannerOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBannerOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on fragment_banner_offer producing this binding type.
    return (FragmentBannerOfferBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_banner_offer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentBannerOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBannerOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The root is inflated without a parent and left unattached for the caller to place.
    return (FragmentBannerOfferBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_banner_offer, null, false, bindingComponent);
  }

  public static FragmentBannerOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBannerOfferBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells DataBindingUtil which binding to build for an already inflated view.
    return (FragmentBannerOfferBinding) bind(bindingComponent, view, R.layout.fragment_banner_offer);
  }
}
