/*
 * Declares view handles and two bindable variables, an offer and a nullable registration flag, for
 * the fragment_mintsight_offer layout, with static factories to inflate or bind it. Besides plain
 * views it holds four bindings of included layouts: one approval-odds binding and three offer-box
 * bindings. The constructor links each of these to this binding with setContainedBinding. A
 * subclass passes the views through the constructor and implements both setters; the getters only
 * return the stored fields.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;
import com.intuit.beyond.library.util.TableView;

public abstract class FragmentMintsightOfferBinding extends ViewDataBinding {
  @NonNull
  public final TextView adDisclosure;

  @NonNull
  public final LinearLayout cardDetailsContainer;

  @NonNull
  public final ImageView cardDetailsIcon;

  @NonNull
  public final LinearLayout cardDetailsItemsContainer;

  @NonNull
  public final TextView cardDetailsLabel;

  @NonNull
  public final Button ctaButton;

  /**
   * This is the binding of an included layout rather than a view; the constructor links it to this
   * binding.
   */
  @NonNull
  public final ApprovalOddsLayoutBinding fragmentApprovalOddsLayout;

  @NonNull
  public final LinearLayout fullCardDetailsContainer;

  @NonNull
  public final TextView headline;

  @NonNull
  public final LinearLayout nullStateContainer;

  @NonNull
  public final Button nullStateCtaButton;

  @NonNull
  public final LinearLayout nullStateOfferBulletsContainer;

  @NonNull
  public final ImageView offerCardImage;

  @NonNull
  public final LinearLayout offerContainer;

  /**
   * Three separate offer-box bindings share one binding type, so they can only be told apart by
   * field name.
   */
  @NonNull
  public final OfferBoxBinding offerDetailBoxOne;

  @NonNull
  public final OfferBoxBinding offerDetailBoxThree;

  @NonNull
  public final OfferBoxBinding offerDetailBoxTwo;

  @NonNull
  public final TextView ratesAndFeesLabel;

  @NonNull
  public final TextView ratesAndFeesLink;

  @NonNull
  public final TableView ratesAndFeesTable;

  @NonNull
  public final LinearLayout toggleDetailsContainer;

  @NonNull
  public final ImageView toggleDetailsIcon;

  @NonNull
  public final TextView toggleDetailsLabel;

  @Bindable
  protected BUPOffer mOffer;

  /**
   * A boxed Boolean, so it can be null as well as true or false, and getIsRegisteredForCs may
   * return null.
   */
  @Bindable
  protected Boolean mIsRegisteredForCs;

  /**
   * The parameters follow alphabetical field order, so offerDetailBoxThree comes before
   * offerDetailBoxTwo. Swapping those two arguments would wire the wrong boxes without any compile
   * error.
   */
  protected FragmentMintsightOfferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView adDisclosure, LinearLayout cardDetailsContainer, ImageView cardDetailsIcon,
      LinearLayout cardDetailsItemsContainer, TextView cardDetailsLabel, Button ctaButton,
      ApprovalOddsLayoutBinding fragmentApprovalOddsLayout,
      LinearLayout fullCardDetailsContainer, TextView headline, LinearLayout nullStateContainer,
      Button nullStateCtaButton, LinearLayout nullStateOfferBulletsContainer,
      ImageView offerCardImage, LinearLayout offerContainer, OfferBoxBinding offerDetailBoxOne,
      OfferBoxBinding offerDetailBoxThree, OfferBoxBinding offerDetailBoxTwo,
      TextView ratesAndFeesLabel, TextView ratesAndFeesLink, TableView ratesAndFeesTable,
      LinearLayout toggleDetailsContainer, ImageView toggleDetailsIcon,
      TextView toggleDetailsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adDisclosure = adDisclosure;
    this.cardDetailsContainer = cardDetailsContainer;
    this.cardDetailsIcon = cardDetailsIcon;
    this.cardDetailsItemsContainer = cardDetailsItemsContainer;
    this.cardDetailsLabel = cardDetailsLabel;
    this.ctaButton = ctaButton;
    this.fragmentApprovalOddsLayout = fragmentApprovalOddsLayout;
    // Each included binding is registered right after its field is assigned, because
    // setContainedBinding receives that field.
    setContainedBinding(this.fragmentApprovalOddsLayout);
    this.fullCardDetailsContainer = fullCardDetailsContainer;
    this.headline = headline;
    this.nullStateContainer = nullStateContainer;
    this.nullStateCtaButton = nullStateCtaButton;
    this.nullStateOfferBulletsContainer = nullStateOfferBulletsContainer;
    this.offerCardImage = offerCardImage;
    this.offerContainer = offerContainer;
    this.offerDetailBoxOne = offerDetailBoxOne;
    setContainedBinding(this.offerDetailBoxOne);
    this.offerDetailBoxThree = offerDetailBoxThree;
    setContainedBinding(this.offerDetailBoxThree);
    this.offerDetailBoxTwo = offerDetailBoxTwo;
    setContainedBinding(this.offerDetailBoxTwo);
    this.ratesAndFeesLabel = ratesAndFeesLabel;
    this.ratesAndFeesLink = ratesAndFeesLink;
    this.ratesAndFeesTable = ratesAndFeesTable;
    this.toggleDetailsContainer = toggleDetailsContainer;
    this.toggleDetailsIcon = toggleDetailsIcon;
    this.toggleDetailsLabel = toggleDetailsLabel;
  }

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  /**
   * Accepts null as well as a Boolean value.
   */
  public abstract void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs);

  @Nullable
  public Boolean getIsRegisteredForCs() {
    return mIsRegisteredForCs;
  }

  @NonNull
  public static FragmentMintsightOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMintsightOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id tells DataBindingUtil which binding to create for the inflated tree.
    return DataBindingUtil.<FragmentMintsightOfferBinding>inflate(inflater, R.layout.fragment_mintsight_offer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMintsightOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMintsightOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied to
    // the root.
    return DataBindingUtil.<FragmentMintsightOfferBinding>inflate(inflater, R.layout.fragment_mintsight_offer, null, false, component);
  }

  public static FragmentMintsightOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMintsightOfferBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from fragment_mintsight_offer, with no new inflation.
    return (FragmentMintsightOfferBinding)bind(component, view, R.layout.fragment_mintsight_offer);
  }
}
