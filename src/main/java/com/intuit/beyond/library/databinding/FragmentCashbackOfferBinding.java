/*
 * Holds typed, non-null references to the eleven views of the fragment_cashback_offer layout, plus
 * a bindable BUPOffer whose setter is left to a subclass. The static inflate overloads build the
 * layout through DataBindingUtil, either attached to a parent ViewGroup or standalone, and cast
 * the result to this type. The bind overloads wrap a view tree that has already been inflated from
 * the same layout. Overloads without a DataBindingComponent pass DataBindingUtil's default
 * component, so each pair ends in the same call.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;

public abstract class FragmentCashbackOfferBinding extends ViewDataBinding {
  @NonNull
  public final TextView basedOnText;

  @NonNull
  public final RelativeLayout cashBackCard;

  @NonNull
  public final LinearLayout cashBackLayout;

  @NonNull
  public final Button offerCta;

  @NonNull
  public final TextView offerDisclosure;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final ImageView offerInfoButton;

  @NonNull
  public final TextView rewardDescription;

  @NonNull
  public final LinearLayout savings;

  @NonNull
  public final TextView savingsAmountText;

  @NonNull
  public final LinearLayout top;

  /**
   * Holds the offer last passed to setOffer and stays null until then; it is protected so the
   * subclass can assign it and read it back when it rebinds.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * Views are stored in parameter order, so a subclass must pass them in exactly this order;
   * _localFieldCount goes to ViewDataBinding as the number of observable local fields it tracks.
   */
  protected FragmentCashbackOfferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView basedOnText, RelativeLayout cashBackCard, LinearLayout cashBackLayout, Button offerCta,
      TextView offerDisclosure, ImageView offerImage, ImageView offerInfoButton,
      TextView rewardDescription, LinearLayout savings, TextView savingsAmountText, LinearLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basedOnText = basedOnText;
    this.cashBackCard = cashBackCard;
    this.cashBackLayout = cashBackLayout;
    this.offerCta = offerCta;
    this.offerDisclosure = offerDisclosure;
    this.offerImage = offerImage;
    this.offerInfoButton = offerInfoButton;
    this.rewardDescription = rewardDescription;
    this.savings = savings;
    this.savingsAmountText = savingsAmountText;
    this.top = top;
  }

  /**
   * The subclass stores the offer in mOffer and schedules a rebind; getOffer returns whatever was
   * stored last.
   */
  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @NonNull
  public static FragmentCashbackOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCashbackOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated view is added to root; the cast holds because this
    // layout resolves to a binding of this type.
    return (FragmentCashbackOfferBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_cashback_offer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCashbackOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCashbackOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Null parent and false mean the view is not attached to anything, and LayoutInflater then
    // ignores the root element's layout params.
    return (FragmentCashbackOfferBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_cashback_offer, null, false, component);
  }

  public static FragmentCashbackOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCashbackOfferBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of fragment_cashback_offer; the static ViewDataBinding.bind looks
    // up the binding by that layout id and the result is cast here.
    return (FragmentCashbackOfferBinding)bind(component, view, R.layout.fragment_cashback_offer);
  }
}
