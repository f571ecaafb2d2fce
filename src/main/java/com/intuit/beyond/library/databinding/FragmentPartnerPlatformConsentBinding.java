/*
 * Declares the view references and four bindable variables for the partner-platform consent
 * layout, with abstract setters left for a subclass to implement. Static inflate overloads create
 * the layout with or without a parent, and bind attaches to an existing root of
 * fragment_partner_platform_consent. Each getter returns the last value stored in its protected
 * field, so a setter implementation must write to that field for the getter to reflect it.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.prequal.utils.BindingHelper;
import com.intuit.beyond.library.prequal.views.body.ConsentCtaBody;
import com.intuit.beyond.library.prequal.views.body.ConsentInfoMessagesBody;
import com.intuit.beyond.library.prequal.views.body.JumpstartConsentFieldBody;
import com.intuit.beyond.library.prequal.views.body.PrequalConsentFieldBody;
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter;
import com.intuit.beyond.library.prequal.views.legacy.header.PreQualHeader;

public abstract class FragmentPartnerPlatformConsentBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once from the matching constructor argument; no null
     * check is made here despite the NonNull annotation.
     */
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
    /**
     * Typed as plain View, so callers get only View methods unless they cast.
     */
    @NonNull
    public final View consentFieldBodyHeader;
    @NonNull
    public final ConsentInfoMessagesBody consentInfoMessagesSubBody;
    @NonNull
    public final LinearLayout consentPrimaryBody;
    @NonNull
    public final Button consentPrimaryCta;
    @NonNull
    public final LinearLayout consentSecondaryBody;
    @NonNull
    public final TextView consentSecondaryCta;
    @NonNull
    public final PreQualFooter footer;
    @NonNull
    public final LinearLayout fragmentPartnerConsent;
    @NonNull
    public final PreQualHeader header;
    @NonNull
    public final JumpstartConsentFieldBody jumpstartConsentFieldSubBody;
    // variables
    @androidx.databinding.Bindable
    protected String mPrimaryCtaLabel;
    @androidx.databinding.Bindable
    protected String mSecondaryCtaLabel;
    /**
     * A boxed Boolean, so it can be null as well as true or false; code that reads it must handle
     * null rather than unbox it directly.
     */
    @androidx.databinding.Bindable
    protected Boolean mShouldShowDisclosure;
    @androidx.databinding.Bindable
    protected BindingHelper mClickHelper;
    @NonNull
    public final PrequalConsentFieldBody prequalConsentFieldSubBody;
    @NonNull
    public final TextView tvEditPersonalInfo;

    /**
     * The argument order must match the field assignments below; swapping two arguments of the
     * same type, such as two TextViews or LinearLayouts, would still compile but point fields at
     * the wrong views.
     */
    protected FragmentPartnerPlatformConsentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView advertiserDisclosureTip, LinearLayout checkboxContainer, TextView checkboxText, AppCompatCheckBox consentCheckbox, ConsentCtaBody consentCtaSubBody, View consentFieldBodyHeader, ConsentInfoMessagesBody consentInfoMessagesSubBody, LinearLayout consentPrimaryBody, Button consentPrimaryCta, LinearLayout consentSecondaryBody, TextView consentSecondaryCta, PreQualFooter footer, LinearLayout fragmentPartnerConsent, PreQualHeader header, JumpstartConsentFieldBody jumpstartConsentFieldSubBody, PrequalConsentFieldBody prequalConsentFieldSubBody, TextView tvEditPersonalInfo) {
        // localFieldCount is the number of observable fields the subclass tracks, passed to
        // ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.advertiserDisclosureTip = advertiserDisclosureTip;
        this.checkboxContainer = checkboxContainer;
        this.checkboxText = checkboxText;
        this.consentCheckbox = consentCheckbox;
        this.consentCtaSubBody = consentCtaSubBody;
        this.consentFieldBodyHeader = consentFieldBodyHeader;
        this.consentInfoMessagesSubBody = consentInfoMessagesSubBody;
        this.consentPrimaryBody = consentPrimaryBody;
        this.consentPrimaryCta = consentPrimaryCta;
        this.consentSecondaryBody = consentSecondaryBody;
        this.consentSecondaryCta = consentSecondaryCta;
        this.footer = footer;
        this.fragmentPartnerConsent = fragmentPartnerConsent;
        this.header = header;
        this.jumpstartConsentFieldSubBody = jumpstartConsentFieldSubBody;
        this.prequalConsentFieldSubBody = prequalConsentFieldSubBody;
        this.tvEditPersonalInfo = tvEditPersonalInfo;
    }
    /**
     * Left abstract, so the subclass decides how a new label marks the binding dirty and when
     * views change.
     */
    public abstract void setPrimaryCtaLabel(@Nullable String PrimaryCtaLabel);
    @Nullable
    public String getPrimaryCtaLabel() {
        return mPrimaryCtaLabel;
    }

    public abstract void setSecondaryCtaLabel(@Nullable String SecondaryCtaLabel);
    @Nullable
    public String getSecondaryCtaLabel() {
        return mSecondaryCtaLabel;
    }

    /**
     * Accepts null, which getShouldShowDisclosure then returns unchanged.
     */
    public abstract void setShouldShowDisclosure(@Nullable Boolean ShouldShowDisclosure);
    @Nullable
    public Boolean getShouldShowDisclosure() {
        return mShouldShowDisclosure;
    }

    /**
     * An implementation must store the helper in mClickHelper, since getClickHelper reads only
     * that field.
     */
    public abstract void setClickHelper(@Nullable BindingHelper ClickHelper);
    @Nullable
    public BindingHelper getClickHelper() {
        return mClickHelper;
    }

    /**
     * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
     * parameters and the caller adds the view itself.
     */
    @NonNull
    public static FragmentPartnerPlatformConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPartnerPlatformConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<FragmentPartnerPlatformConsentBinding>inflate(inflater, com.intuit.beyond.library.R.layout.fragment_partner_platform_consent, root, attachToRoot, component);
    }

    /**
     * Inflates with the default component and no parent.
     */
    @NonNull
    public static FragmentPartnerPlatformConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPartnerPlatformConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Passing null and false means no parent layout parameters are applied and the view stays
        // detached.
        return androidx.databinding.DataBindingUtil.<FragmentPartnerPlatformConsentBinding>inflate(inflater, com.intuit.beyond.library.R.layout.fragment_partner_platform_consent, null, false, component);
    }

    /**
     * Binds an existing view using the default component.
     */
    public static FragmentPartnerPlatformConsentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPartnerPlatformConsentBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The view must be the root inflated from fragment_partner_platform_consent for the cast
        // to this binding type to hold.
        return (FragmentPartnerPlatformConsentBinding)bind(component, view, com.intuit.beyond.library.R.layout.fragment_partner_platform_consent);
    }
}
