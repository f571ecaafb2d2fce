/*
 * Declares the view references and bindable variables for the partner-offer-failed layout and
 * leaves the setters abstract for a subclass to implement. Static inflate and bind methods create
 * an instance for R.layout.fragment_partner_offer_failed_base or attach one to an existing view.
 * The getters return whatever the last setter stored in the matching protected field.
 */
package com.intuit.beyond.library.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.prequal.utils.BindingHelper;

public abstract class FragmentPartnerOfferFailedBaseBinding extends ViewDataBinding {
    // variables
    @androidx.databinding.Bindable
    protected BindingHelper mClickHelper;
    @androidx.databinding.Bindable
    protected String mCtaOperation;
    /**
     * A primitive boolean, so it reads false until set and can never be null, unlike the other
     * three variables.
     */
    @androidx.databinding.Bindable
    protected boolean mIsPersonalLoans;
    @androidx.databinding.Bindable
    protected Activity mActivity;
    /**
     * Each view reference is final and set once by the constructor from the argument the subclass
     * passes in that position.
     */
    @NonNull
    public final android.widget.Button exit;
    @NonNull
    public final android.widget.FrameLayout failureMainFrame;
    @NonNull
    public final com.intuit.beyond.library.prequal.views.footer.PreQualFooter footer;
    @NonNull
    public final android.widget.ImageView partnerLogo;
    @NonNull
    public final com.lorlemex.util.ui.FormattedTextView ppHeaderSubTitle;
    @NonNull
    public final android.widget.TextView ppHeaderTitle;

    /**
     * localFieldCount is the number of observable fields the subclass will track, and it goes
     * straight to ViewDataBinding.
     */
    protected FragmentPartnerOfferFailedBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.Button exit, android.widget.FrameLayout failureMainFrame, com.intuit.beyond.library.prequal.views.footer.PreQualFooter footer, android.widget.ImageView partnerLogo, com.lorlemex.util.ui.FormattedTextView ppHeaderSubTitle, android.widget.TextView ppHeaderTitle) {
        super(bindingComponent, root, localFieldCount);
        this.exit = exit;
        this.failureMainFrame = failureMainFrame;
        this.footer = footer;
        this.partnerLogo = partnerLogo;
        this.ppHeaderSubTitle = ppHeaderSubTitle;
        this.ppHeaderTitle = ppHeaderTitle;
    }
    /**
     * getClickHelper returns mClickHelper, so an implementation has to store the value there for
     * the getter to see it; the same holds for the other three setters.
     */
    public abstract void setClickHelper(@Nullable BindingHelper ClickHelper);
    @Nullable
    public BindingHelper getClickHelper() {
        return mClickHelper;
    }

    public abstract void setCtaOperation(@Nullable String CtaOperation);
    @Nullable
    public String getCtaOperation() {
        return mCtaOperation;
    }

    public abstract void setIsPersonalLoans(boolean IsPersonalLoans);
    public boolean getIsPersonalLoans() {
        return mIsPersonalLoans;
    }

    public abstract void setActivity(@Nullable Activity Activity);
    @Nullable
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Inflates the layout with the default DataBindingComponent; when attachToRoot is false, root
     * only supplies layout parameters.
     */
    @NonNull
    public static FragmentPartnerOfferFailedBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPartnerOfferFailedBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<FragmentPartnerOfferFailedBaseBinding>inflate(inflater, com.intuit.beyond.library.R.layout.fragment_partner_offer_failed_base, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root view itself.
     */
    @NonNull
    public static FragmentPartnerOfferFailedBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPartnerOfferFailedBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Passing null and false means no parent layout parameters are applied to the inflated
        // root.
        return androidx.databinding.DataBindingUtil.<FragmentPartnerOfferFailedBaseBinding>inflate(inflater, com.intuit.beyond.library.R.layout.fragment_partner_offer_failed_base, null, false, component);
    }

    /**
     * Binds a view that already exists, using the default component.
     */
    public static FragmentPartnerOfferFailedBaseBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPartnerOfferFailedBaseBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The view must be the root of fragment_partner_offer_failed_base for the cast to this
        // binding type to hold.
        return (FragmentPartnerOfferFailedBaseBinding)bind(component, view, com.intuit.beyond.library.R.layout.fragment_partner_offer_failed_base);
    }
}
