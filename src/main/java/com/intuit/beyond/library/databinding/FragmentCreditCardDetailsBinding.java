/*
 * Declares the views of the credit card details layout together with eight bindable values: an
 * offer, three rates label and value pairs, and a nullable Boolean for isRegisteredForCs. Every
 * value setter is abstract, so a subclass decides how values reach the views, while the getters
 * just return the stored fields. The approval odds section is an included layout, exposed as its
 * own binding and linked to this one in the constructor. Static methods inflate
 * fragment_credit_card_details or bind views already inflated from it; the overloads without a
 * component use DataBindingUtil's default.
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
import com.intuit.beyond.library.objects.BUPOffer;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

public abstract class FragmentCreditCardDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView advertiserDisclosure;

  @NonNull
  public final LinearLayout approvalOddsContainer;

  @NonNull
  public final LinearLayout cardDetailsSection;

  /**
   * A binding object for an included layout rather than a view, so the included layout's own views
   * are reached through it.
   */
  @NonNull
  public final ApprovalOddsLayoutBinding fragmentAoContainer;

  @NonNull
  public final LinearLayout offerCta;

  @NonNull
  public final LinearLayout offerCtaContainer;

  @NonNull
  public final TextView offerCtaText;

  @NonNull
  public final LinearLayout offerDetailsContainer;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final LinearLayout ratesAndFees1Container;

  @NonNull
  public final TextView ratesAndFees1Label;

  @NonNull
  public final TextView ratesAndFees1Value;

  @NonNull
  public final LinearLayout ratesAndFees2Container;

  @NonNull
  public final TextView ratesAndFees2Label;

  @NonNull
  public final TextView ratesAndFees2Value;

  @NonNull
  public final LinearLayout ratesAndFees3Container;

  @NonNull
  public final TextView ratesAndFees3Label;

  @NonNull
  public final TextView ratesAndFees3Value;

  @NonNull
  public final LinearLayout ratesAndFeesHorzContainer1;

  @NonNull
  public final LinearLayout ratesAndFeesHorzContainer2;

  @NonNull
  public final LinearLayout ratesAndFeesSection;

  /**
   * A custom view type from the prequal card package, not a platform widget.
   */
  @NonNull
  public final SpecialOffer specialOfferTag;

  @NonNull
  public final LinearLayout whyMintLikesSection;

  @NonNull
  public final TextView whyMintLikesValue;

  /**
   * Written only by the subclass's setOffer; getOffer returns it unchanged, and it may be null.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * Each rates label and value is its own field, so one can be set without the other and either
   * may be null.
   */
  @Bindable
  protected String mRatesLabel1;

  @Bindable
  protected String mRatesValue1;

  @Bindable
  protected String mRatesLabel2;

  @Bindable
  protected String mRatesValue2;

  @Bindable
  protected String mRatesLabel3;

  @Bindable
  protected String mRatesValue3;

  /**
   * Boxed, so it has three states: true, false, and null while unset or when null is passed.
   */
  @Bindable
  protected Boolean mIsRegisteredForCs;

  /**
   * The parameters come in alphabetical order of field name, and a subclass must pass them in
   * exactly this order, since many share a type and a swap would still compile.
   */
  protected FragmentCreditCardDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView advertiserDisclosure, LinearLayout approvalOddsContainer,
      LinearLayout cardDetailsSection, ApprovalOddsLayoutBinding fragmentAoContainer,
      LinearLayout offerCta, LinearLayout offerCtaContainer, TextView offerCtaText,
      LinearLayout offerDetailsContainer, TextView offerHeadline, ImageView offerImage,
      LinearLayout ratesAndFees1Container, TextView ratesAndFees1Label,
      TextView ratesAndFees1Value, LinearLayout ratesAndFees2Container, TextView ratesAndFees2Label,
      TextView ratesAndFees2Value, LinearLayout ratesAndFees3Container, TextView ratesAndFees3Label,
      TextView ratesAndFees3Value, LinearLayout ratesAndFeesHorzContainer1,
      LinearLayout ratesAndFeesHorzContainer2, LinearLayout ratesAndFeesSection,
      SpecialOffer specialOfferTag, LinearLayout whyMintLikesSection, TextView whyMintLikesValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertiserDisclosure = advertiserDisclosure;
    this.approvalOddsContainer = approvalOddsContainer;
    this.cardDetailsSection = cardDetailsSection;
    this.fragmentAoContainer = fragmentAoContainer;
    // Links the included approval odds binding to this one as its container, right after the field
    // is set.
    setContainedBinding(this.fragmentAoContainer);
    this.offerCta = offerCta;
    this.offerCtaContainer = offerCtaContainer;
    this.offerCtaText = offerCtaText;
    this.offerDetailsContainer = offerDetailsContainer;
    this.offerHeadline = offerHeadline;
    this.offerImage = offerImage;
    this.ratesAndFees1Container = ratesAndFees1Container;
    this.ratesAndFees1Label = ratesAndFees1Label;
    this.ratesAndFees1Value = ratesAndFees1Value;
    this.ratesAndFees2Container = ratesAndFees2Container;
    this.ratesAndFees2Label = ratesAndFees2Label;
    this.ratesAndFees2Value = ratesAndFees2Value;
    this.ratesAndFees3Container = ratesAndFees3Container;
    this.ratesAndFees3Label = ratesAndFees3Label;
    this.ratesAndFees3Value = ratesAndFees3Value;
    this.ratesAndFeesHorzContainer1 = ratesAndFeesHorzContainer1;
    this.ratesAndFeesHorzContainer2 = ratesAndFeesHorzContainer2;
    this.ratesAndFeesSection = ratesAndFeesSection;
    this.specialOfferTag = specialOfferTag;
    this.whyMintLikesSection = whyMintLikesSection;
    this.whyMintLikesValue = whyMintLikesValue;
  }

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  /**
   * Labels and values have separate setters and getters, one pair for each of the three rates
   * slots.
   */
  public abstract void setRatesLabel1(@Nullable String ratesLabel1);

  @Nullable
  public String getRatesLabel1() {
    return mRatesLabel1;
  }

  public abstract void setRatesValue1(@Nullable String ratesValue1);

  @Nullable
  public String getRatesValue1() {
    return mRatesValue1;
  }

  public abstract void setRatesLabel2(@Nullable String ratesLabel2);

  @Nullable
  public String getRatesLabel2() {
    return mRatesLabel2;
  }

  public abstract void setRatesValue2(@Nullable String ratesValue2);

  @Nullable
  public String getRatesValue2() {
    return mRatesValue2;
  }

  public abstract void setRatesLabel3(@Nullable String ratesLabel3);

  @Nullable
  public String getRatesLabel3() {
    return mRatesLabel3;
  }

  public abstract void setRatesValue3(@Nullable String ratesValue3);

  @Nullable
  public String getRatesValue3() {
    return mRatesValue3;
  }

  /**
   * Takes a boxed Boolean, so callers may pass null.
   */
  public abstract void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs);

  @Nullable
  public Boolean getIsRegisteredForCs() {
    return mIsRegisteredForCs;
  }

  @NonNull
  public static FragmentCreditCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreditCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated views are added to root; with false, root is used only
    // for layout parameters.
    return DataBindingUtil.<FragmentCreditCardDetailsBinding>inflate(inflater, R.layout.fragment_credit_card_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreditCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreditCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attachment, so the caller adds the returned root view to a hierarchy.
    return DataBindingUtil.<FragmentCreditCardDetailsBinding>inflate(inflater, R.layout.fragment_credit_card_details, null, false, component);
  }

  public static FragmentCreditCardDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCreditCardDetailsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps views already inflated from fragment_credit_card_details rather than inflating them
    // again.
    return (FragmentCreditCardDetailsBinding)bind(component, view, R.layout.fragment_credit_card_details);
  }
}
