/*
 * Declares the typed view handles and the bindable offer for the fragment_bills_offer layout. It
 * also supplies static factories that inflate that layout or bind an existing view through
 * DataBindingUtil. A subclass fills the final view fields through the constructor and implements
 * setOffer; getOffer only returns the stored field.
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

public abstract class FragmentBillsOfferBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout imageTextParent;

  @NonNull
  public final LinearLayout offerActionsLayout;

  @NonNull
  public final LinearLayout offerContainer;

  @NonNull
  public final TextView offerCta;

  @NonNull
  public final TextView offerDisclosure;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView offerText;

  @Bindable
  protected BUPOffer mOffer;

  /**
   * The views arrive already cast from their slots. The parameter order is alphabetical by field
   * name, not layout order, so a subclass must pass them in exactly this order.
   */
  protected FragmentBillsOfferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout imageTextParent, LinearLayout offerActionsLayout, LinearLayout offerContainer,
      TextView offerCta, TextView offerDisclosure, TextView offerHeadline, ImageView offerImage,
      TextView offerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTextParent = imageTextParent;
    this.offerActionsLayout = offerActionsLayout;
    this.offerContainer = offerContainer;
    this.offerCta = offerCta;
    this.offerDisclosure = offerDisclosure;
    this.offerHeadline = offerHeadline;
    this.offerImage = offerImage;
    this.offerText = offerText;
  }

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @NonNull
  public static FragmentBillsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBillsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id tells DataBindingUtil which binding to create for the inflated tree.
    return DataBindingUtil.<FragmentBillsOfferBinding>inflate(inflater, R.layout.fragment_bills_offer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBillsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so layout params a parent would supply are
    // not applied to the returned root.
    return DataBindingUtil.<FragmentBillsOfferBinding>inflate(inflater, R.layout.fragment_bills_offer, null, false, component);
  }

  public static FragmentBillsOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBillsOfferBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from fragment_bills_offer instead of inflating a new one.
    return (FragmentBillsOfferBinding)bind(component, view, R.layout.fragment_bills_offer);
  }
}
