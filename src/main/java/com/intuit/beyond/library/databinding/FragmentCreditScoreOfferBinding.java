/*
 * Holds typed, non-null references to eight views of the fragment_credit_score_offer layout,
 * together with a bindable BUPOffer whose setter is left to a subclass. In this layout offerCta is
 * a TextView, not a Button. The inflate overloads build the layout through DataBindingUtil,
 * attached to a parent or standalone, and cast the result to this type. The bind overloads wrap an
 * already inflated tree of that layout. Overloads without a DataBindingComponent substitute
 * DataBindingUtil's default component.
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
import com.intuit.beyond.library.common.models.BUPOffer;

public abstract class FragmentCreditScoreOfferBinding extends ViewDataBinding {
  @NonNull
  public final TextView offerCta;

  @NonNull
  public final LinearLayout offerCtaLayout;

  @NonNull
  public final TextView offerDescription;

  @NonNull
  public final TextView offerDisclosure;

  @NonNull
  public final TextView offerHeadline;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final LinearLayout offerLayout;

  @NonNull
  public final TextView offerRatesAndFees;

  /**
   * Keeps the offer last passed to setOffer and is null until then; it is protected so a subclass
   * can assign it and read it during rebinding.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * Views are stored in parameter order, so a subclass must pass them in exactly this order;
   * _localFieldCount goes to ViewDataBinding as the number of observable local fields it tracks.
   */
  protected FragmentCreditScoreOfferBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView offerCta, LinearLayout offerCtaLayout,
      TextView offerDescription, TextView offerDisclosure, TextView offerHeadline,
      ImageView offerImage, LinearLayout offerLayout, TextView offerRatesAndFees) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offerCta = offerCta;
    this.offerCtaLayout = offerCtaLayout;
    this.offerDescription = offerDescription;
    this.offerDisclosure = offerDisclosure;
    this.offerHeadline = offerHeadline;
    this.offerImage = offerImage;
    this.offerLayout = offerLayout;
    this.offerRatesAndFees = offerRatesAndFees;
  }

  /**
   * The subclass decides how the offer is stored and rebound; getOffer returns the stored
   * reference.
   */
  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @NonNull
  public static FragmentCreditScoreOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreditScoreOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated view is added to root; the cast holds because this
    // layout resolves to a binding of this type.
    return (FragmentCreditScoreOfferBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_credit_score_offer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreditScoreOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreditScoreOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the view stays unattached and LayoutInflater discards the root
    // element's layout params.
    return (FragmentCreditScoreOfferBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_credit_score_offer, null, false, component);
  }

  public static FragmentCreditScoreOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCreditScoreOfferBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of fragment_credit_score_offer; the static ViewDataBinding.bind
    // looks up the binding by that layout id, and the result is cast to this type.
    return (FragmentCreditScoreOfferBinding)bind(component, view, R.layout.fragment_credit_score_offer);
  }
}
