/*
 * Declares the typed binding for the credit_card_benefit_box_view_holder layout. It holds final
 * references to the views in that layout, two nested terms-and-fees bindings, and four bindable
 * inputs: the special-offer flag, the offer, the carousel flag and the registration flag. The
 * static inflate and bind methods pass the layout id to DataBindingUtil or ViewDataBinding, which
 * build the concrete subclass and hand the located views to the protected constructor. Callers
 * then push inputs through the abstract setters, and the subclass decides how each one becomes
 * text and visibility on the views. The getters only return what was last stored.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

/**
 * Abstract so the setters can be supplied by the implementation class. Every view field is final
 * and set once at construction, so an instance stays tied to one inflated view tree for its whole
 * life.
 */
public abstract class CreditCardBenefitBoxViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView addToCompare;

  @NonNull
  public final ImageView addToCompareIcon;

  @NonNull
  public final Group compareCardGroup;

  @NonNull
  public final View compareCardView;

  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final LinearLayout creditCardOfferContainer;

  @NonNull
  public final MaterialCardView creditCardOfferRoot;

  @NonNull
  public final ConstraintLayout creditCardOfferWrapper;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final LinearLayout factWrapper;

  @NonNull
  public final TextView featuredCardLabel;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final TextView offerHeadlineBelow;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final ConstraintLayout offerImageContainer;

  @NonNull
  public final TextView seeDetailsButton;

  @NonNull
  public final SpecialOffer specialOfferTag;

  /**
   * Nested binding for an included terms-and-fees layout. The constructor registers it as
   * contained, so the implementation can invalidate and rebind it together with this one.
   */
  @NonNull
  public final TermsAndFeesBinding termsAndFeesInner;

  @NonNull
  public final TermsAndFeesBinding termsAndFeesOuter;

  /**
   * Boxed Boolean, so callers may pass null; the implementation turns null into false through
   * safeUnbox before using it.
   */
  @Bindable
  protected Boolean mShowSpecialOffer;

  /**
   * Source of the headline, description, call-to-action text and featured-partner value shown in
   * the card; null is allowed.
   */
  @Bindable
  protected BUPOffer mOffer;

  @Bindable
  protected Boolean mIsCarousel;

  @Bindable
  protected Boolean mIsRegisteredForCs;

  /**
   * _localFieldCount is the number of sub-objects the subclass observes; the implementation passes
   * two, one per terms-and-fees binding. The view arguments come positionally from the mapped
   * bindings array, so their order must match the slots the subclass passes.
   */
  protected CreditCardBenefitBoxViewHolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView addToCompare, ImageView addToCompareIcon, Group compareCardGroup,
      View compareCardView, ConstraintLayout contentWrapper, LinearLayout creditCardOfferContainer,
      MaterialCardView creditCardOfferRoot, ConstraintLayout creditCardOfferWrapper, Button ctaButton,
      LinearLayout factWrapper, TextView featuredCardLabel, TextView offerDescription,
      TextView offerHeadline, TextView offerHeadlineBelow, ImageView offerImage,
      ConstraintLayout offerImageContainer, TextView seeDetailsButton, SpecialOffer specialOfferTag,
      TermsAndFeesBinding termsAndFeesInner, TermsAndFeesBinding termsAndFeesOuter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCompare = addToCompare;
    this.addToCompareIcon = addToCompareIcon;
    this.compareCardGroup = compareCardGroup;
    this.compareCardView = compareCardView;
    this.contentWrapper = contentWrapper;
    this.creditCardOfferContainer = creditCardOfferContainer;
    this.creditCardOfferRoot = creditCardOfferRoot;
    this.creditCardOfferWrapper = creditCardOfferWrapper;
    this.ctaButton = ctaButton;
    this.factWrapper = factWrapper;
    this.featuredCardLabel = featuredCardLabel;
    this.offerDescription = offerDescription;
    this.offerHeadline = offerHeadline;
    this.offerHeadlineBelow = offerHeadlineBelow;
    this.offerImage = offerImage;
    this.offerImageContainer = offerImageContainer;
    this.seeDetailsButton = seeDetailsButton;
    this.specialOfferTag = specialOfferTag;
    this.termsAndFeesInner = termsAndFeesInner;
    // Comes after the field assignment because it records this binding as the container of the
    // included one.
    setContainedBinding(this.termsAndFeesInner);
    this.termsAndFeesOuter = termsAndFeesOuter;
    setContainedBinding(this.termsAndFeesOuter);
  }

  public abstract void setShowSpecialOffer(@Nullable Boolean showSpecialOffer);

  /**
   * Returns the last value given to the setter; nothing is read back from the views.
   */
  @Nullable
  public Boolean getShowSpecialOffer() {
    return mShowSpecialOffer;
  }

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  public abstract void setIsCarousel(@Nullable Boolean isCarousel);

  @Nullable
  public Boolean getIsCarousel() {
    return mIsCarousel;
  }

  public abstract void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs);

  @Nullable
  public Boolean getIsRegisteredForCs() {
    return mIsRegisteredForCs;
  }

  /**
   * Uses the app-wide default DataBindingComponent. When attachToRoot is true the new view is
   * added to root; either way root supplies the layout params.
   */
  @NonNull
  public static CreditCardBenefitBoxViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A caller-supplied component lets other binding adapters take part in this inflation. The cast
   * holds because the layout id maps to this binding type.
   */
  @NonNull
  public static CreditCardBenefitBoxViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CreditCardBenefitBoxViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.credit_card_benefit_box_view_holder, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static CreditCardBenefitBoxViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreditCardBenefitBoxViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (CreditCardBenefitBoxViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.credit_card_benefit_box_view_holder, null, false, component);
  }

  /**
   * Wraps an already inflated view, which is expected to be the root of
   * credit_card_benefit_box_view_holder.
   */
  public static CreditCardBenefitBoxViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CreditCardBenefitBoxViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (CreditCardBenefitBoxViewHolderBinding) bind(component, view, R.layout.credit_card_benefit_box_view_holder);
  }
}
