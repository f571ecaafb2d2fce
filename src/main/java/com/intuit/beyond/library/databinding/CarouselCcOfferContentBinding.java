/*
 * Holds the views of the carousel_cc_offer_content layout and the three APR strings they display:
 * six text views, one label and one value each for regular, intro and balance-transfer APR.
 * Callers get an instance from inflate or bind, then pass strings to the abstract setters.
 * CarouselCcOfferContentBindingImpl stores each string, marks it dirty and schedules a rebind that
 * copies it into the matching value view. The getters return only the last stored string, so they
 * can run ahead of what the view shows until that rebind runs.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

/**
 * The Credit Card Offer component in the Carousels
 */
public abstract class CarouselCcOfferContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btAprLabel;

  @NonNull
  public final TextView btAprValue;

  @NonNull
  public final TextView introAprLabel;

  @NonNull
  public final TextView introAprValue;

  @NonNull
  public final TextView regularAprLabel;

  @NonNull
  public final TextView regularAprValue;

  /**
   * The subclass setters write these fields, and the getters and executeBindings read them; null
   * is accepted.
   */
  @Bindable
  protected String mRegularApr;

  @Bindable
  protected String mIntroApr;

  @Bindable
  protected String mBalanceTransferApr;

  /**
   * The six views are assigned to the fields of the same name in parameter order, so a caller must
   * pass them in exactly this order.
   */
  protected CarouselCcOfferContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView btAprLabel, TextView btAprValue, TextView introAprLabel, TextView introAprValue,
      TextView regularAprLabel, TextView regularAprValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAprLabel = btAprLabel;
    this.btAprValue = btAprValue;
    this.introAprLabel = introAprLabel;
    this.introAprValue = introAprValue;
    this.regularAprLabel = regularAprLabel;
    this.regularAprValue = regularAprValue;
  }

  /**
   * Sets the Regular APR value
   * @param regularApr String
   */
  public abstract void setRegularApr(@Nullable String regularApr);

  @Nullable
  public String getRegularApr() {
    return mRegularApr;
  }

  /**
   * Sets the Intro APR value
   * @param introApr String intro APR
   */
  public abstract void setIntroApr(@Nullable String introApr);

  @Nullable
  public String getIntroApr() {
    return mIntroApr;
  }

  /**
   * Sets the Balance Transfer APR value
   * @param balanceTransferApr String balance transfer APR
   */
  public abstract void setBalanceTransferApr(@Nullable String balanceTransferApr);

  @Nullable
  public String getBalanceTransferApr() {
    return mBalanceTransferApr;
  }

  @NonNull
  public static CarouselCcOfferContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so any adapters registered globally through
    // DataBindingUtil apply here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * INFLATE LAYOUT
   */
  @NonNull
  public static CarouselCcOfferContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CarouselCcOfferContentBinding>inflate(inflater, R.layout.carousel_cc_offer_content, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselCcOfferContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselCcOfferContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false inflates the layout detached, so the caller must add getRoot() to a
    // hierarchy itself.
    return DataBindingUtil.<CarouselCcOfferContentBinding>inflate(inflater, R.layout.carousel_cc_offer_content, null, false, component);
  }

  /**
   * BIND LAYOUT
   * @param view LayoutView
   * @return CarouselCcOfferContentBinding
   */
  public static CarouselCcOfferContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CarouselCcOfferContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that is already inflated; the cast holds only if that view came from
    // carousel_cc_offer_content.
    return (CarouselCcOfferContentBinding)bind(component, view, R.layout.carousel_cc_offer_content);
  }
}
