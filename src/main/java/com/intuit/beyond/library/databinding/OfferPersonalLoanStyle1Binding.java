/*
 * Declares the binding contract for the personal loan offer layout offer_personal_loan_style_1. It
 * holds final references to the layout's labels, values, call-to-action button, disclosure text,
 * logo and tooltip image. It also holds nullable bindable inputs for a Styles object, the APR,
 * monthly payment, loan amount, loan term, call-to-action label and disclosure label. The getters
 * return the stored inputs, and the setters are abstract, so a concrete subclass decides how
 * values reach the views. Instances come from the static inflate and bind factories, which pass
 * this layout id to DataBindingUtil or ViewDataBinding and cast the result.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;

public abstract class OfferPersonalLoanStyle1Binding extends ViewDataBinding {
  @NonNull
  public final TextView aprLabel;

  /**
   * Each value view ends in ValueId and pairs with a label view of the same stem, so aprValueId
   * goes with aprLabel.
   */
  @NonNull
  public final TextView aprValueId;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final TextView loanAmountLabel;

  @NonNull
  public final TextView loanAmountValueId;

  @NonNull
  public final TextView loanTermLabel;

  @NonNull
  public final TextView loanTermValueId;

  @NonNull
  public final TextView monthlyPaymentLabel;

  @NonNull
  public final TextView monthlyPaymentValueId;

  @NonNull
  public final Button offerCta;

  @NonNull
  public final TextView partnerDisclosure;

  @NonNull
  public final ImageView partnerLogo;

  @NonNull
  public final ImageView tooltipContainer;

  /**
   * Inputs are protected so a subclass can write them in its setters and read them when rebinding;
   * any of them may be null.
   */
  @Bindable
  protected Styles mStyle;

  @Bindable
  protected String mAprValue;

  @Bindable
  protected String mMonthlyPaymentValue;

  @Bindable
  protected String mLoanAmountValue;

  @Bindable
  protected String mLoanTermValue;

  @Bindable
  protected String mCtaLabel;

  @Bindable
  protected String mDisclosureLabel;

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  @Nullable
  public String getAprValue() {
    return mAprValue;
  }

  @Nullable
  public String getMonthlyPaymentValue() {
    return mMonthlyPaymentValue;
  }

  @Nullable
  public String getLoanAmountValue() {
    return mLoanAmountValue;
  }

  @Nullable
  public String getLoanTermValue() {
    return mLoanTermValue;
  }

  @Nullable
  public String getCtaLabel() {
    return mCtaLabel;
  }

  @Nullable
  public String getDisclosureLabel() {
    return mDisclosureLabel;
  }

  /**
   * Only stores the views the subclass has found; _localFieldCount is forwarded for the
   * superclass's tracking of observed fields.
   */
  protected OfferPersonalLoanStyle1Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView aprLabel, TextView aprValueId, RelativeLayout linearLayout,
      TextView loanAmountLabel, TextView loanAmountValueId, TextView loanTermLabel,
      TextView loanTermValueId, TextView monthlyPaymentLabel, TextView monthlyPaymentValueId,
      Button offerCta, TextView partnerDisclosure, ImageView partnerLogo,
      ImageView tooltipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aprLabel = aprLabel;
    this.aprValueId = aprValueId;
    this.linearLayout = linearLayout;
    this.loanAmountLabel = loanAmountLabel;
    this.loanAmountValueId = loanAmountValueId;
    this.loanTermLabel = loanTermLabel;
    this.loanTermValueId = loanTermValueId;
    this.monthlyPaymentLabel = monthlyPaymentLabel;
    this.monthlyPaymentValueId = monthlyPaymentValueId;
    this.offerCta = offerCta;
    this.partnerDisclosure = partnerDisclosure;
    this.partnerLogo = partnerLogo;
    this.tooltipContainer = tooltipContainer;
  }

  /**
   * These setters carry no behaviour here, so the matching getter returns a new value only if the
   * subclass stores it in the protected field.
   */
  public abstract void setStyle(@Nullable Styles style);

  public abstract void setAprValue(@Nullable String aprValue);

  public abstract void setMonthlyPaymentValue(@Nullable String monthlyPaymentValue);

  public abstract void setLoanAmountValue(@Nullable String loanAmountValue);

  public abstract void setLoanTermValue(@Nullable String loanTermValue);

  public abstract void setCtaLabel(@Nullable String ctaLabel);

  public abstract void setDisclosureLabel(@Nullable String disclosureLabel);

  /**
   * With attachToRoot true the inflated view is added to root; otherwise root only supplies layout
   * parameters. The default component is used.
   */
  @NonNull
  public static OfferPersonalLoanStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferPersonalLoanStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast succeeds only if DataBindingUtil maps this layout id to a subclass of this type;
    // otherwise it throws ClassCastException.
    return (OfferPersonalLoanStyle1Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.offer_personal_loan_style_1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view stays detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static OfferPersonalLoanStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferPersonalLoanStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (OfferPersonalLoanStyle1Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.offer_personal_loan_style_1, null, false, component);
  }

  /**
   * Binds a view already inflated from offer_personal_loan_style_1 instead of inflating a new one,
   * using the default component.
   */
  public static OfferPersonalLoanStyle1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferPersonalLoanStyle1Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (OfferPersonalLoanStyle1Binding)bind(component, view, R.layout.offer_personal_loan_style_1);
  }
}
