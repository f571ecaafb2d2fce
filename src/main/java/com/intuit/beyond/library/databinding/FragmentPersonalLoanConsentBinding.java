/*
 * Declares the view fields and bindable variables for the fragment_personal_loan_consent layout,
 * plus static factories that inflate or bind that layout through DataBindingUtil. The constructor
 * only stores the views that a subclass extracts and passes in. The four variable setters are
 * abstract, so the subclass decides how each change reaches the views, while the getters just
 * return the protected fields. Every inflate overload without a DataBindingComponent argument uses
 * DataBindingUtil.getDefaultComponent().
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.utils.BindingHelper;
import com.intuit.beyond.library.prequal.views.body.ConsentCtaBody;
import com.intuit.beyond.library.prequal.views.body.ConsentInfoMessagesBody;
import com.intuit.beyond.library.prequal.views.body.JumpstartConsentFieldBody;
import com.intuit.beyond.library.prequal.views.body.PrequalConsentFieldBody;
import com.intuit.beyond.library.prequal.views.card.CtaValueProp;
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter;
import com.intuit.beyond.library.prequal.views.legacy.header.PreQualHeader;

/**
 * Abstract base that exposes each identified view of the layout as a public final field, annotated
 * non-null.
 */
public abstract class FragmentPersonalLoanConsentBinding extends ViewDataBinding {
    @NonNull
    public final TextView advertiserDisclosureTip;
    @NonNull
    public final LinearLayout checkboxContainer;
    @NonNull
    public final TextView checkboxText;
    @NonNull
    public final AppCompatCheckBox consentCheckbox;
    @NonNull
    public final ConsentCtaBody consentCtaSubBody;
    @NonNull
    public final ConsentInfoMessagesBody consentInfoMessagesSubBody;
    @NonNull
    public final LinearLayout consentPrimaryBody;
    @NonNull
    public final Button consentPrimaryCta;
    @NonNull
    public final LinearLayout consentSecondaryBody;
    /**
     * Card view held in slot 16 of the subclass's bindings array; no variable in this class is
     * bound to it.
     */
    @NonNull
    public final CtaValueProp ctaValueprop;
    @NonNull
    public final PreQualFooter footer;
    @NonNull
    public final LinearLayout fragmentPersonalLoanConsent;
    @NonNull
    public final PreQualHeader header;
    @NonNull
    public final JumpstartConsentFieldBody jumpstartConsentFieldSubBody;
    @NonNull
    public final ImageView lockImage;
    @NonNull
    public final PrequalConsentFieldBody prequalConsentFieldSubBody;
    /**
     * Bindable variables that the subclass reads when it binds or handles a click; each stays null
     * until its setter runs.
     */
    @Bindable
    protected BindingHelper mClickHelper;
    @Bindable
    protected String mPrimaryCtaLabel;
    @Bindable
    protected String mSecondaryCtaLabel;
    /**
     * A Boolean object rather than a primitive, so it can be null; the implementation unboxes null
     * to false, which hides the disclosure tip.
     */
    @Bindable
    protected Boolean mShouldShowDisclosure;
    @NonNull
    public final TextView tvEditPersonalInfo;

    /**
     * The subclass must pass the views in this exact parameter order, because each parameter is
     * stored into the field of the same name; _localFieldCount tells ViewDataBinding how many
     * observable fields to track.
     */
    protected FragmentPersonalLoanConsentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView advertiserDisclosureTip, LinearLayout checkboxContainer, TextView checkboxText
        , AppCompatCheckBox consentCheckbox, ConsentCtaBody consentCtaSubBody
        , ConsentInfoMessagesBody consentInfoMessagesSubBody, LinearLayout consentPrimaryBody, Button consentPrimaryCta
        , LinearLayout consentSecondaryBody, CtaValueProp ctaValueprop, PreQualFooter footer
        , LinearLayout fragmentPersonalLoanConsent, PreQualHeader header
        , JumpstartConsentFieldBody jumpstartConsentFieldSubBody, ImageView lockImage
        , PrequalConsentFieldBody prequalConsentFieldSubBody, TextView tvEditPersonalInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advertiserDisclosureTip = advertiserDisclosureTip;
        this.checkboxContainer = checkboxContainer;
        this.checkboxText = checkboxText;
        this.consentCheckbox = consentCheckbox;
        this.consentCtaSubBody = consentCtaSubBody;
        this.consentInfoMessagesSubBody = consentInfoMessagesSubBody;
        this.consentPrimaryBody = consentPrimaryBody;
        this.consentPrimaryCta = consentPrimaryCta;
        this.consentSecondaryBody = consentSecondaryBody;
        this.ctaValueprop = ctaValueprop;
        this.footer = footer;
        this.fragmentPersonalLoanConsent = fragmentPersonalLoanConsent;
        this.header = header;
        this.jumpstartConsentFieldSubBody = jumpstartConsentFieldSubBody;
        this.lockImage = lockImage;
        this.prequalConsentFieldSubBody = prequalConsentFieldSubBody;
        this.tvEditPersonalInfo = tvEditPersonalInfo;
    }

    /**
     * The implementation stores the helper, and the click callback reads it each time
     * tvEditPersonalInfo is clicked.
     */
    public abstract void setClickHelper(@Nullable BindingHelper ClickHelper);

    /**
     * Returns whatever was last set, or null if nothing has been set yet.
     */
    @Nullable
    public BindingHelper getClickHelper() {
        return mClickHelper;
    }
    public abstract void setPrimaryCtaLabel(@Nullable String PrimaryCtaLabel);

    @Nullable
    public String getPrimaryCtaLabel() {
        return mPrimaryCtaLabel;
    }
    /**
     * Null is accepted here; the implementation treats it as false when it sets visibility.
     */
    public abstract void setShouldShowDisclosure(@Nullable Boolean ShouldShowDisclosure);

    @Nullable
    public Boolean getShouldShowDisclosure() {
        return mShouldShowDisclosure;
    }
    public abstract void setSecondaryCtaLabel(@Nullable String SecondaryCtaLabel);

    @Nullable
    public String getSecondaryCtaLabel() {
        return mSecondaryCtaLabel;
    }

    /**
     * Inflates under root with the default component; when attachToRoot is true, the inflated
     * layout is added to root.
     */
    @NonNull
    public static FragmentPersonalLoanConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent-aware overloads end here and inflate R.layout.fragment_personal_loan_consent with
     * the given component.
     */
    @NonNull
    public static FragmentPersonalLoanConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentPersonalLoanConsentBinding>inflate(inflater, R.layout.fragment_personal_loan_consent, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPersonalLoanConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching, so no parent's layout params are applied to the
     * root view.
     */
    @NonNull
    public static FragmentPersonalLoanConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentPersonalLoanConsentBinding>inflate(inflater, R.layout.fragment_personal_loan_consent, null, false, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static FragmentPersonalLoanConsentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPersonalLoanConsentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so ViewDataBinding.bind builds the binding for this layout, then
        // narrows the result to this type.
        return (FragmentPersonalLoanConsentBinding)bind(bindingComponent, view, R.layout.fragment_personal_loan_consent);
    }
}
