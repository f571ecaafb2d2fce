/*
 * Declares the views and the bindable offer of the loans carousel card, leaves setOffer to a
 * subclass, and gives static ways to inflate the carousel_loans_layout resource or bind views
 * already inflated from it. Every overload without a component argument forwards to the matching
 * one with it, passing DataBindingUtil's default component.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;

public abstract class CarouselLoansLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button offerCta;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView partnerDisclosure;

  @NonNull
  public final TextView personalLoansDescription;

  @NonNull
  public final TextView whyYouMayLikeIt;

  /**
   * Backing field read by getOffer; it is written by the subclass's setOffer and may be null.
   */
  @Bindable
  protected BUPOffer mOffer;

  protected CarouselLoansLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button offerCta, ImageView offerImage, TextView partnerDisclosure,
      TextView personalLoansDescription, TextView whyYouMayLikeIt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offerCta = offerCta;
    this.offerImage = offerImage;
    this.partnerDisclosure = partnerDisclosure;
    this.personalLoansDescription = personalLoansDescription;
    this.whyYouMayLikeIt = whyYouMayLikeIt;
  }

  /**
   * CarouselLoansLayoutBindingImpl stores the offer in mOffer and schedules a rebind rather than
   * updating the views at once.
   */
  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @NonNull
  public static CarouselLoansLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselLoansLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters and may be null.
    return DataBindingUtil.<CarouselLoansLayoutBinding>inflate(inflater, R.layout.carousel_loans_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselLoansLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselLoansLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy
    // itself.
    return DataBindingUtil.<CarouselLoansLayoutBinding>inflate(inflater, R.layout.carousel_loans_layout, null, false, component);
  }

  public static CarouselLoansLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CarouselLoansLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps views already inflated from carousel_loans_layout instead of inflating new ones.
    return (CarouselLoansLayoutBinding)bind(component, view, R.layout.carousel_loans_layout);
  }
}
