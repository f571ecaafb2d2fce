/*
 * Declares the typed view references and bindable variables for the fragment_offer_details layout
 * and leaves the three variable setters to a concrete subclass. The static inflate and bind
 * methods route through DataBindingUtil, using either the default or a caller-supplied component,
 * and cast the result to this type. The getters return whatever the subclass setters last stored.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

public abstract class FragmentOfferDetailsBinding extends ViewDataBinding {
  /**
   * Each view field below is assigned once in the constructor from the subclass's mapped views and
   * is final afterwards.
   */
  @NonNull
  public final TextView footerDescription;

  @NonNull
  public final FrameLayout fragmentOfferDetails;

  @NonNull
  public final TextView headline;

  @NonNull
  public final Button offerCta;

  @NonNull
  public final LinearLayout offerDetailsContainer;

  @NonNull
  public final TextView offerDisclosure;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final SpecialOffer specialOfferTag;

  @Bindable
  protected Boolean mIsRegisteredForCs;

  @Bindable
  protected Boolean mShowSpecialOffer;

  @Bindable
  protected BUPOffer mOffer;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * are stored in the order given.
   */
  protected FragmentOfferDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView footerDescription, FrameLayout fragmentOfferDetails, TextView headline,
      Button offerCta, LinearLayout offerDetailsContainer, TextView offerDisclosure,
      ImageView offerImage, SpecialOffer specialOfferTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerDescription = footerDescription;
    this.fragmentOfferDetails = fragmentOfferDetails;
    this.headline = headline;
    this.offerCta = offerCta;
    this.offerDetailsContainer = offerDetailsContainer;
    this.offerDisclosure = offerDisclosure;
    this.offerImage = offerImage;
    this.specialOfferTag = specialOfferTag;
  }

  /**
   * Implemented by the subclass, which decides whether a change marks the layout for rebinding.
   */
  public abstract void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs);

  public abstract void setShowSpecialOffer(@Nullable Boolean showSpecialOffer);

  public abstract void setOffer(@Nullable BUPOffer offer);

  /**
   * Returns the stored offer, which is null until setOffer is called with a value.
   */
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

  /**
   * Uses the default DataBindingComponent; with attachToRoot true, the inflated view is added to
   * root.
   */
  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentOfferDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_offer_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached view, and LayoutInflater then
    // ignores the root element's layout params.
    return (FragmentOfferDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_offer_details, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout, using the default component.
   */
  public static FragmentOfferDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOfferDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from fragment_offer_details.
    return (FragmentOfferDetailsBinding)bind(component, view, R.layout.fragment_offer_details);
  }
}
