/*
 * Exposes the views of the carousel_cc_offer_layout card and the five values bound to it: an offer
 * object, three APR strings and a registration flag. The card nests an approval-odds layout, whose
 * binding is a public field registered as a child so that both are driven together. Callers
 * inflate or bind the layout and then feed values through the abstract setters.
 * CarouselCcOfferLayoutBindingImpl passes the offer's texts and the APR strings down to the nested
 * header, content and approval-odds bindings on the next rebind, and the getters return only the
 * stored values.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * BUP Credit Card Component in the Offer Carousels
 */
public abstract class CarouselCcOfferLayoutBinding extends ViewDataBinding {
  /**
   * This is the binding of the included approval-odds layout, not a plain view; it keeps its own
   * variables and pending state.
   */
  @NonNull
  public final ApprovalOddsLayoutBinding approvalOddsView;

  @NonNull
  public final Button offerPrimaryCta;

  @NonNull
  public final TextView offerSecondaryCta;

  @NonNull
  public final LinearLayout offersCreditCard;

  /**
   * The subclass setters store these values. mOffer supplies the headline, button text and
   * approval odds; the APR strings pass unchanged to the nested content binding, and
   * mIsRegisteredForCs goes to the approval-odds binding.
   */
  @Bindable
  protected String mRegularApr;

  @Bindable
  protected BUPOffer mOffer;

  @Bindable
  protected String mIntroApr;

  @Bindable
  protected Boolean mIsRegisteredForCs;

  @Bindable
  protected String mBalanceTransferApr;

  protected CarouselCcOfferLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ApprovalOddsLayoutBinding approvalOddsView, Button offerPrimaryCta, TextView offerSecondaryCta,
      LinearLayout offersCreditCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approvalOddsView = approvalOddsView;
    // Marks approvalOddsView as a child of this binding, so its rebind requests run as part of
    // this binding's pass.
    setContainedBinding(this.approvalOddsView);
    this.offerPrimaryCta = offerPrimaryCta;
    this.offerSecondaryCta = offerSecondaryCta;
    this.offersCreditCard = offersCreditCard;
  }

  /**
   * Sets the BUPOffer value
   * @param offer BUPOffer
   */
  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  /**
   * Sets the regular apr value in bindable
   * @param regularApr String regular apr
   */
  public abstract void setRegularApr(@Nullable String regularApr);

  @Nullable
  public String getRegularApr() {
    return mRegularApr;
  }

  /**
   * Sets the intro APR value
   * @param introApr String introApr
   */
  public abstract void setIntroApr(@Nullable String introApr);

  @Nullable
  public String getIntroApr() {
    return mIntroApr;
  }

  /**
   * Sets the bt APR value
   * @param balanceTransferApr String bt APR
   */
  public abstract void setBalanceTransferApr(@Nullable String balanceTransferApr);

  @Nullable
  public String getBalanceTransferApr() {
    return mBalanceTransferApr;
  }

  /**
   * Null is accepted and is handed to the approval-odds binding without conversion.
   */
  public abstract void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs);

  @Nullable
  public Boolean getIsRegisteredForCs() {
    return mIsRegisteredForCs;
  }

  /**
   * Standard Inflate Layout
   * @param inflater LayoutInflater
   * @param root LayoutView
   * @param attachToRoot boolean
   * @return CarouselCcOfferLayoutBinding
   */
  @NonNull
  public static CarouselCcOfferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselCcOfferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The overloads that take a parent end here and use the default component when none is given.
    return DataBindingUtil.<CarouselCcOfferLayoutBinding>inflate(inflater, R.layout.carousel_cc_offer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselCcOfferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselCcOfferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached from any parent, so the caller attaches getRoot() itself.
    return DataBindingUtil.<CarouselCcOfferLayoutBinding>inflate(inflater, R.layout.carousel_cc_offer_layout, null, false, component);
  }

  /**
   * BIND LAYOUT
   * @param view LayoutView
   * @return CarouselCcOfferLayoutBinding
   */
  public static CarouselCcOfferLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CarouselCcOfferLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from carousel_cc_offer_layout.
    return (CarouselCcOfferLayoutBinding)bind(component, view, R.layout.carousel_cc_offer_layout);
  }
}
