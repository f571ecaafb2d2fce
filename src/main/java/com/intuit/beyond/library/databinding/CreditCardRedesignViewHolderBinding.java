/*
 * Declares the typed binding for the credit_card_redesign_view_holder layout. It holds final
 * references to the layout's views, two nested redesign terms-and-fees bindings, and four bindable
 * inputs: the special-offer flag, the offer, the carousel flag and the registration flag. The
 * static inflate and bind methods pass that layout id to DataBindingUtil or ViewDataBinding, which
 * construct the concrete subclass and supply the located views to the protected constructor.
 * Inputs arrive through the abstract setters, whose bodies belong to the subclass, and the getters
 * return the last stored value.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

/**
 * Takes the same four inputs as the benefit-box binding but exposes a different set of views,
 * including a dismiss icon, a CTA section and a top section. It nests TermsAndFeesRedesignBinding
 * rather than TermsAndFeesBinding.
 */
public abstract class CreditCardRedesignViewHolderBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so no layout-specific methods are available on it without a cast.
   */
  @NonNull
  public final View compareCardsLayout;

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
  public final ImageView dismissIcon;

  @NonNull
  public final LinearLayout factWrapper;

  @NonNull
  public final TextView featuredCardLabel;

  @NonNull
  public final ConstraintLayout offerCtaSection;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final ImageView offerImage;

  /**
   * A RelativeLayout here, whereas the benefit-box binding uses a ConstraintLayout for its image
   * container; code shared between the two must not assume one container type.
   */
  @NonNull
  public final RelativeLayout offerImageContainer;

  @NonNull
  public final LinearLayout offerTopSection;

  @NonNull
  public final TextView seeDetailsButton;

  @NonNull
  public final SpecialOffer specialOfferTag;

  /**
   * Nested redesign terms-and-fees binding; the constructor registers it as contained by this one.
   */
  @NonNull
  public final TermsAndFeesRedesignBinding termsAndFeesInner;

  @NonNull
  public final TermsAndFeesRedesignBinding termsAndFeesOuter;

  /**
   * Boxed Boolean, so null is a legal value distinct from false until the subclass unboxes it.
   */
  @Bindable
  protected Boolean mShowSpecialOffer;

  @Bindable
  protected BUPOffer mOffer;

  @Bindable
  protected Boolean mIsCarousel;

  @Bindable
  protected Boolean mIsRegisteredForCs;

  /**
   * _localFieldCount tells the base class how many sub-objects the subclass observes. The view
   * arguments must arrive in this exact order because the subclass passes them positionally.
   */
  protected CreditCardRedesignViewHolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View compareCardsLayout, ConstraintLayout contentWrapper,
      LinearLayout creditCardOfferContainer, MaterialCardView creditCardOfferRoot,
      ConstraintLayout creditCardOfferWrapper, Button ctaButton, ImageView dismissIcon,
      LinearLayout factWrapper, TextView featuredCardLabel, ConstraintLayout offerCtaSection,
      TextView offerDescription, TextView offerHeadline, ImageView offerImage,
      RelativeLayout offerImageContainer, LinearLayout offerTopSection, TextView seeDetailsButton,
      SpecialOffer specialOfferTag, TermsAndFeesRedesignBinding termsAndFeesInner,
      TermsAndFeesRedesignBinding termsAndFeesOuter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compareCardsLayout = compareCardsLayout;
    this.contentWrapper = contentWrapper;
    this.creditCardOfferContainer = creditCardOfferContainer;
    this.creditCardOfferRoot = creditCardOfferRoot;
    this.creditCardOfferWrapper = creditCardOfferWrapper;
    this.ctaButton = ctaButton;
    this.dismissIcon = dismissIcon;
    this.factWrapper = factWrapper;
    this.featuredCardLabel = featuredCardLabel;
    this.offerCtaSection = offerCtaSection;
    this.offerDescription = offerDescription;
    this.offerHeadline = offerHeadline;
    this.offerImage = offerImage;
    this.offerImageContainer = offerImageContainer;
    this.offerTopSection = offerTopSection;
    this.seeDetailsButton = seeDetailsButton;
    this.specialOfferTag = specialOfferTag;
    this.termsAndFeesInner = termsAndFeesInner;
    // Called only after the field is set, since it records this binding as the container of that
    // include.
    setContainedBinding(this.termsAndFeesInner);
    this.termsAndFeesOuter = termsAndFeesOuter;
    setContainedBinding(this.termsAndFeesOuter);
  }

  public abstract void setShowSpecialOffer(@Nullable Boolean showSpecialOffer);

  /**
   * Returns the stored field as last set, without reading any view.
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
   * added to root, which also supplies the layout params.
   */
  @NonNull
  public static CreditCardRedesignViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreditCardRedesignViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CreditCardRedesignViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.credit_card_redesign_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static CreditCardRedesignViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static CreditCardRedesignViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (CreditCardRedesignViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.credit_card_redesign_view_holder, null, false, component);
  }

  public static CreditCardRedesignViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id ties this bind to credit_card_redesign_view_holder, and the view is expected to
   * be the root of that layout.
   */
  public static CreditCardRedesignViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (CreditCardRedesignViewHolderBinding) bind(component, view, R.layout.credit_card_redesign_view_holder);
  }
}
