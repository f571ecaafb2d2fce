/*
 * Declares the binding contract for the offer card layout offer_card_style_cc. It holds final
 * references to the card's views and nullable bindable inputs: a Styles object, a title, a
 * description, a call-to-action label and three rate label/value pairs. The getters return the
 * stored inputs, and the setters are abstract, so a subclass decides when values reach the views.
 * Callers get an instance from the static inflate or bind factories, which pass this layout id to
 * DataBindingUtil or ViewDataBinding and cast the result, and then supply values through the
 * setters.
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
import com.intuit.beyond.library.config.models.Styles;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;
import com.lorlemex.util.ui.FormattedTextView;

/**
 * Views are public final fields so callers can reach them directly; they are fixed once the
 * constructor runs, while the bindable inputs below change through the setters.
 */
public abstract class OfferCardStyleCcBinding extends ViewDataBinding {
  @NonNull
  public final FormattedTextView description;

  @NonNull
  public final TextView fullDetailsLink;

  @NonNull
  public final LinearLayout offerCta;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final LinearLayout ratesAndFees1Container;

  @NonNull
  public final TextView ratesAndFees1Label;

  @NonNull
  public final TextView ratesAndFees1Value;

  @NonNull
  public final LinearLayout ratesAndFees2Container;

  @NonNull
  public final TextView ratesAndFees2Label;

  @NonNull
  public final TextView ratesAndFees2Value;

  @NonNull
  public final LinearLayout ratesAndFees3Container;

  @NonNull
  public final TextView ratesAndFees3Label;

  @NonNull
  public final TextView ratesAndFees3Value;

  @NonNull
  public final LinearLayout ratesAndFeesHorzContainer;

  @NonNull
  public final TextView ratesAndFeesLink;

  @NonNull
  public final SpecialOffer specialOfferTag;

  @NonNull
  public final TextView title;

  @Bindable
  protected Styles mStyle;

  @Bindable
  protected String mOfferTitle;

  @Bindable
  protected String mOfferDesc;

  @Bindable
  protected String mOfferCtaLabel;

  /**
   * Rate inputs come in numbered label/value pairs, 1 to 3, one pair for each ratesAndFees
   * container with its label and value views.
   */
  @Bindable
  protected String mRatesLabel1;

  @Bindable
  protected String mRatesValue1;

  @Bindable
  protected String mRatesLabel2;

  @Bindable
  protected String mRatesValue2;

  @Bindable
  protected String mRatesLabel3;

  @Bindable
  protected String mRatesValue3;

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  @Nullable
  public String getOfferTitle() {
    return mOfferTitle;
  }

  @Nullable
  public String getOfferDesc() {
    return mOfferDesc;
  }

  @Nullable
  public String getOfferCtaLabel() {
    return mOfferCtaLabel;
  }

  @Nullable
  public String getRatesLabel1() {
    return mRatesLabel1;
  }

  @Nullable
  public String getRatesValue1() {
    return mRatesValue1;
  }

  @Nullable
  public String getRatesLabel2() {
    return mRatesLabel2;
  }

  @Nullable
  public String getRatesValue2() {
    return mRatesValue2;
  }

  @Nullable
  public String getRatesLabel3() {
    return mRatesLabel3;
  }

  @Nullable
  public String getRatesValue3() {
    return mRatesValue3;
  }

  /**
   * Only stores views the subclass has already located; _localFieldCount is forwarded so the
   * superclass can size its tracking of observed fields.
   */
  protected OfferCardStyleCcBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FormattedTextView description, TextView fullDetailsLink,
      LinearLayout offerCta, ImageView offerImage, LinearLayout ratesAndFees1Container,
      TextView ratesAndFees1Label, TextView ratesAndFees1Value, LinearLayout ratesAndFees2Container,
      TextView ratesAndFees2Label, TextView ratesAndFees2Value, LinearLayout ratesAndFees3Container,
      TextView ratesAndFees3Label, TextView ratesAndFees3Value,
      LinearLayout ratesAndFeesHorzContainer, TextView ratesAndFeesLink,
      SpecialOffer specialOfferTag, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.fullDetailsLink = fullDetailsLink;
    this.offerCta = offerCta;
    this.offerImage = offerImage;
    this.ratesAndFees1Container = ratesAndFees1Container;
    this.ratesAndFees1Label = ratesAndFees1Label;
    this.ratesAndFees1Value = ratesAndFees1Value;
    this.ratesAndFees2Container = ratesAndFees2Container;
    this.ratesAndFees2Label = ratesAndFees2Label;
    this.ratesAndFees2Value = ratesAndFees2Value;
    this.ratesAndFees3Container = ratesAndFees3Container;
    this.ratesAndFees3Label = ratesAndFees3Label;
    this.ratesAndFees3Value = ratesAndFees3Value;
    this.ratesAndFeesHorzContainer = ratesAndFeesHorzContainer;
    this.ratesAndFeesLink = ratesAndFeesLink;
    this.specialOfferTag = specialOfferTag;
    this.title = title;
  }

  /**
   * Each setter is abstract: the subclass stores the value, flags it as changed and schedules a
   * rebind, so a getter called right after a setter returns the new value before the views show
   * it.
   */
  public abstract void setStyle(@Nullable Styles style);

  public abstract void setOfferTitle(@Nullable String offerTitle);

  public abstract void setOfferDesc(@Nullable String offerDesc);

  public abstract void setOfferCtaLabel(@Nullable String offerCtaLabel);

  public abstract void setRatesLabel1(@Nullable String ratesLabel1);

  public abstract void setRatesValue1(@Nullable String ratesValue1);

  public abstract void setRatesLabel2(@Nullable String ratesLabel2);

  public abstract void setRatesValue2(@Nullable String ratesValue2);

  public abstract void setRatesLabel3(@Nullable String ratesLabel3);

  public abstract void setRatesValue3(@Nullable String ratesValue3);

  /**
   * Inflates offer_card_style_cc with the default binding component; with attachToRoot true the
   * new view is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static OfferCardStyleCcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferCardStyleCcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if DataBindingUtil maps this layout id to a subclass of this type; a
    // mismatch fails here with a ClassCastException.
    return (OfferCardStyleCcBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.offer_card_style_cc, root, attachToRoot, component);
  }

  @NonNull
  public static OfferCardStyleCcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached anywhere and gets no layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferCardStyleCcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (OfferCardStyleCcBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.offer_card_style_cc, null, false, component);
  }

  /**
   * Wraps a view already inflated from offer_card_style_cc instead of inflating a new one, using
   * the default component.
   */
  public static OfferCardStyleCcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferCardStyleCcBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (OfferCardStyleCcBinding)bind(component, view, R.layout.offer_card_style_cc);
  }
}
