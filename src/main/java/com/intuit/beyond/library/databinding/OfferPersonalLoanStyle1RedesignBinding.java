/*
 * Declares the views and bindable string values for the redesigned personal loan offer layout,
 * leaving change tracking to a subclass. The constructor receives the views already located in the
 * inflated tree and stores them. The static inflate and bind methods build the binding from the
 * layout resource through DataBindingUtil, which supplies the concrete subclass. Getters return
 * the stored fields directly, while the abstract setters are where a value gets stored and the
 * view update scheduled.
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

public abstract class OfferPersonalLoanStyle1RedesignBinding extends ViewDataBinding {
    /**
     * Label and container views are held for callers; only the value views, the button and the
     * disclosure receive bound text.
     */
    @NonNull
    public final TextView aprLabel;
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
     * The six strings are the bindable values; subclass setters write them, and the getters below
     * read them without triggering any update.
     */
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

    /**
     * localFieldCount is passed to ViewDataBinding as the number of observable fields to track;
     * the other arguments are stored as given, in the same order as the parameters.
     */
    protected OfferPersonalLoanStyle1RedesignBinding(DataBindingComponent bindingComponent,
                                                     View root, int localFieldCount, TextView aprLabel, TextView aprValueId,
                                                     RelativeLayout linearLayout, TextView loanAmountLabel, TextView loanAmountValueId,
                                                     TextView loanTermLabel, TextView loanTermValueId, TextView monthlyPaymentLabel,
                                                     TextView monthlyPaymentValueId, Button offerCta,
                                                     TextView partnerDisclosure, ImageView partnerLogo,
                                                     ImageView tooltipContainer) {
        super(bindingComponent, root, localFieldCount);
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
     * Implementations update the view on the next rebind, not at the moment of the call.
     */
    public abstract void setAprValue(@Nullable String AprValue);

    /**
     * Returns null until a value is set.
     */
    @Nullable
    public String getAprValue() {
        return mAprValue;
    }

    public abstract void setLoanTermValue(@Nullable String LoanTermValue);

    @Nullable
    public String getLoanTermValue() {
        return mLoanTermValue;
    }

    public abstract void setDisclosureLabel(@Nullable String DisclosureLabel);

    @Nullable
    public String getDisclosureLabel() {
        return mDisclosureLabel;
    }

    public abstract void setCtaLabel(@Nullable String CtaLabel);

    @Nullable
    public String getCtaLabel() {
        return mCtaLabel;
    }

    public abstract void setLoanAmountValue(@Nullable String loanAmountValue);

    @Nullable
    public String getLoanAmountValue() {
        return mLoanAmountValue;
    }

    public abstract void setMonthlyPaymentValue(@Nullable String monthlyPaymentValue);

    @Nullable
    public String getMonthlyPaymentValue() {
        return mMonthlyPaymentValue;
    }

    /**
     * Uses the default component, so callers without their own DataBindingComponent get the
     * standard adapters.
     */
    @NonNull
    public static OfferPersonalLoanStyle1RedesignBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferPersonalLoanStyle1RedesignBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the inflated view to root; false uses root only to build layout
        // parameters.
        return DataBindingUtil.<OfferPersonalLoanStyle1RedesignBinding>inflate(inflater, R.layout.offer_personal_loan_style_1_redesign, root, attachToRoot, component);
    }

    @NonNull
    public static OfferPersonalLoanStyle1RedesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so layout parameters from the root element are
     * not applied until the caller adds the view to a parent.
     */
    @NonNull
    public static OfferPersonalLoanStyle1RedesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<OfferPersonalLoanStyle1RedesignBinding>inflate(inflater, R.layout.offer_personal_loan_style_1_redesign, null, false, component);
    }

    /**
     * Binds a view that is already inflated; the cast in the overload below assumes that view came
     * from offer_personal_loan_style_1_redesign.
     */
    public static OfferPersonalLoanStyle1RedesignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OfferPersonalLoanStyle1RedesignBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (OfferPersonalLoanStyle1RedesignBinding)bind(component, view, R.layout.offer_personal_loan_style_1_redesign);
    }
}
