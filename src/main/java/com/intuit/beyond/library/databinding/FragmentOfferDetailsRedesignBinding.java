/*
 * Declares the typed view references and bindable variables for the
 * fragment_offer_details_redesign layout. Beyond the offer details fields, it adds wrapper,
 * description, partner disclosure, shadow and sticky call-to-action views. The constructor stores
 * each view passed by a subclass in a final field, and the three variable setters are abstract.
 * The static inflate and bind methods go through DataBindingUtil with the default or a given
 * component and cast the result to this type.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

public abstract class FragmentOfferDetailsRedesignBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailsWrapper;

  @NonNull
  public final LinearLayout factWrapper;

  @NonNull
  public final ConstraintLayout fragmentOfferDetails;

  @NonNull
  public final TextView headline;

  @NonNull
  public final Button offerCta;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final LinearLayout offerDetailsContainer;

  @NonNull
  public final TextView offerDisclosure;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView partnerDisclosure;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final SpecialOffer specialOfferTag;

  @NonNull
  public final LinearLayout stickyCtaContainer;

  /**
   * Bindable backing fields; their getters return the last value a subclass setter stored, which
   * is null before any call.
   */
  @Bindable
  protected Boolean mIsRegisteredForCs;

  @Bindable
  protected Boolean mShowSpecialOffer;

  @Bindable
  protected BUPOffer mOffer;

  /**
   * The view parameters are stored in declaration order, and a subclass must pass them in this
   * order for each field to point at the intended view.
   */
  protected FragmentOfferDetailsRedesignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout detailsWrapper, LinearLayout factWrapper,
      ConstraintLayout fragmentOfferDetails, TextView headline, Button offerCta,
      TextView offerDescription, LinearLayout offerDetailsContainer, TextView offerDisclosure,
      ImageView offerImage, TextView partnerDisclosure, View shadowView, SpecialOffer specialOfferTag,
      LinearLayout stickyCtaContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsWrapper = detailsWrapper;
    this.factWrapper = factWrapper;
    this.fragmentOfferDetails = fragmentOfferDetails;
    this.headline = headline;
    this.offerCta = offerCta;
    this.offerDescription = offerDescription;
    this.offerDetailsContainer = offerDetailsContainer;
    this.offerDisclosure = offerDisclosure;
    this.offerImage = offerImage;
    this.partnerDisclosure = partnerDisclosure;
    this.shadowView = shadowView;
    this.specialOfferTag = specialOfferTag;
    this.stickyCtaContainer = stickyCtaContainer;
  }

  /**
   * Abstract setters: the subclass decides which of them mark the layout for rebinding.
   */
  public abstract void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs);

  public abstract void setShowSpecialOffer(@Nullable Boolean showSpecialOffer);

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @Nullable
  public Boolean getIsRegisteredForCs() {
    return mIsRegisteredForCs;
  }

  @Nullable
  public Boolean getShowSpecialOffer() {
    return mShowSpecialOffer;
  }

  @NonNull
  public static FragmentOfferDetailsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the default DataBindingComponent and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfferDetailsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentOfferDetailsRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_offer_details_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfferDetailsRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfferDetailsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return (FragmentOfferDetailsRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_offer_details_redesign, null, false, component);
  }

  public static FragmentOfferDetailsRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOfferDetailsRedesignBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from fragment_offer_details_redesign.
    return (FragmentOfferDetailsRedesignBinding)bind(component, view, R.layout.fragment_offer_details_redesign);
  }
}
