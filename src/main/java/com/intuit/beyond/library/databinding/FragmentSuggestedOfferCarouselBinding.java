/*
 * Exposes the views of the suggested-offer carousel layout as typed fields and one bindable
 * disclosure colour, and gives static entry points to obtain an instance. Callers get a binding
 * either by inflating the layout through an inflate overload or by attaching to an already
 * inflated view with bind. Each overload that omits a binding component fills in DataBindingUtil's
 * default one and delegates to its fuller sibling. The colour is stored here, but applying it to
 * the views is left to the concrete subclass through the abstract setter.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.intuit.beyond.library.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class FragmentSuggestedOfferCarouselBinding extends ViewDataBinding {
  @NonNull
  public final TextView carouselDisclosure;

  @NonNull
  public final TabLayout carouselDots;

  @NonNull
  public final TextView carouselHeaderText;

  @NonNull
  public final LinearLayout carouselOfferContainer;

  @NonNull
  public final LinearLayout measureOfferContainer;

  @NonNull
  public final ScrollView measureOfferScroll;

  @NonNull
  public final DiscreteScrollView suggestedOffersCarousel;

  /**
   * Last colour handed to setDisclosureColor; null until set, and returned as is by
   * getDisclosureColor.
   */
  @Bindable
  protected Integer mDisclosureColor;

  /**
   * Receives views already located by the subclass and stores them in the final fields, so each
   * field is fixed for the binding's lifetime; _localFieldCount is forwarded unchanged to the base
   * class.
   */
  protected FragmentSuggestedOfferCarouselBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView carouselDisclosure, TabLayout carouselDots,
      TextView carouselHeaderText, LinearLayout carouselOfferContainer,
      LinearLayout measureOfferContainer, ScrollView measureOfferScroll,
      DiscreteScrollView suggestedOffersCarousel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselDisclosure = carouselDisclosure;
    this.carouselDots = carouselDots;
    this.carouselHeaderText = carouselHeaderText;
    this.carouselOfferContainer = carouselOfferContainer;
    this.measureOfferContainer = measureOfferContainer;
    this.measureOfferScroll = measureOfferScroll;
    this.suggestedOffersCarousel = suggestedOffersCarousel;
  }

  /**
   * Implementations must store the value and schedule a rebind so that the disclosure text picks
   * up the colour.
   */
  public abstract void setDisclosureColor(@Nullable Integer disclosureColor);

  @Nullable
  public Integer getDisclosureColor() {
    return mDisclosureColor;
  }

  @NonNull
  public static FragmentSuggestedOfferCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSuggestedOfferCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because this layout's binding class extends this type; attachToRoot
    // follows the usual LayoutInflater rules for root.
    return (FragmentSuggestedOfferCarouselBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_suggested_offer_carousel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSuggestedOfferCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSuggestedOfferCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false returns the view detached, and the layout params
    // declared on its root element are not applied.
    return (FragmentSuggestedOfferCarouselBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_suggested_offer_carousel, null, false, bindingComponent);
  }

  public static FragmentSuggestedOfferCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSuggestedOfferCarouselBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of this layout; binding a view from another layout fails
    // at the cast or in the base lookup.
    return (FragmentSuggestedOfferCarouselBinding)bind(bindingComponent, view, R.layout.fragment_suggested_offer_carousel);
  }
}
