/*
 * Declares the typed handle for the offer card layout. It holds one final field for each view the
 * layout exposes, plus two bindable inputs: the offer and whether to show the special-offer tag.
 * Callers get an instance through the inflate or bind factories, which pass the layout resource to
 * DataBindingUtil and cast the result. The concrete subclass supplies the setters and the code
 * that writes values into the views. Getters only read the stored inputs, so a value passed to a
 * setter is visible here at once, before the views are rebound.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

public abstract class GenericMercuryViewHolderBinding extends ViewDataBinding {
  /**
   * Each view reference is final and set once in the constructor from the views located in the
   * inflated layout, so it stays the same for the life of the binding.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView dismissIcon;

  @NonNull
  public final LinearLayout factWrapper;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final LinearLayout offerDetailsContainer;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final RelativeLayout offerImageSection;

  @NonNull
  public final ConstraintLayout offerTopSection;

  @NonNull
  public final TextView partnerDisclosure;

  @NonNull
  public final ImageView partnerLogo;

  @NonNull
  public final TextView seeDetailsButton;

  @NonNull
  public final SpecialOffer specialOfferTag;

  /**
   * The current offer. Null is accepted; the subclass then treats every offer text as blank and
   * hides the headline, description and disclosure views.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * Boxed flag for the special-offer tag. Null is accepted and treated like false when the
   * subclass binds it.
   */
  @Bindable
  protected Boolean mShowSpecialOffer;

  /**
   * _localFieldCount is forwarded to the base class as the number of observable fields it tracks;
   * the subclass passes 0. The view arguments arrive already located in the inflated hierarchy.
   */
  protected GenericMercuryViewHolderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainer, CardView cardView, ConstraintLayout contentWrapper, Button ctaButton,
      LinearLayout detailsContainer, ImageView dismissIcon, LinearLayout factWrapper,
      TextView offerDescription, LinearLayout offerDetailsContainer, TextView offerHeadline,
      RelativeLayout offerImageSection, ConstraintLayout offerTopSection, TextView partnerDisclosure,
      ImageView partnerLogo, TextView seeDetailsButton, SpecialOffer specialOfferTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.cardView = cardView;
    this.contentWrapper = contentWrapper;
    this.ctaButton = ctaButton;
    this.detailsContainer = detailsContainer;
    this.dismissIcon = dismissIcon;
    this.factWrapper = factWrapper;
    this.offerDescription = offerDescription;
    this.offerDetailsContainer = offerDetailsContainer;
    this.offerHeadline = offerHeadline;
    this.offerImageSection = offerImageSection;
    this.offerTopSection = offerTopSection;
    this.partnerDisclosure = partnerDisclosure;
    this.partnerLogo = partnerLogo;
    this.seeDetailsButton = seeDetailsButton;
    this.specialOfferTag = specialOfferTag;
  }

  /**
   * Returns the last stored offer, which can be newer than what the views show until the pending
   * binding pass runs.
   */
  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @Nullable
  public Boolean getShowSpecialOffer() {
    return mShowSpecialOffer;
  }

  /**
   * Implementations must store the value, mark it dirty and schedule a rebind so the views follow.
   */
  public abstract void setOffer(@Nullable BUPOffer offer);

  public abstract void setShowSpecialOffer(@Nullable Boolean showSpecialOffer);

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static GenericMercuryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenericMercuryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (GenericMercuryViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.generic_mercury_view_holder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GenericMercuryViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root view is detached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenericMercuryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (GenericMercuryViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.generic_mercury_view_holder, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static GenericMercuryViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GenericMercuryViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The base-class bind resolves the binding for this layout id and view; the cast assumes the
    // view was inflated from this layout.
    return (GenericMercuryViewHolderBinding)bind(bindingComponent, view, R.layout.generic_mercury_view_holder);
  }
}
