/*
 * Declares typed view handles and the isPl variable for the partner_platform_header_redesign
 * layout, plus static ways to create a binding for it. When no DataBindingComponent is given, the
 * inflate overloads fill in the default one, and DataBindingUtil inflates the layout and builds
 * the concrete binding. That binding's constructor hands this constructor each view already
 * located. bind wraps a view already inflated from this layout. The shown subclass implements
 * setIsPl by storing mIsPl and scheduling a rebind.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView;

public abstract class PartnerPlatformHeaderRedesignBinding extends ViewDataBinding {
    @NonNull
    public final PreQualTextReplacementTextView ctaLink;
    @NonNull
    public final RecyclerView filterContainer;
    @NonNull
    public final LinearLayout headerCtaContainer;
    @NonNull
    public final ImageView headerCtaMagnifier;
    @NonNull
    public final ImageView partnerLogo;
    @NonNull
    public final LinearLayout partnerPlatformHeader;
    @NonNull
    public final PreQualTextReplacementTextView ppHeaderSubTitle;
    @NonNull
    public final PreQualTextReplacementTextView ppHeaderTitle;
    @Bindable
    protected boolean mIsPl;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the views arrive
     * already cast from the subclass's binding array.
     */
    protected PartnerPlatformHeaderRedesignBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, PreQualTextReplacementTextView ctaLink, RecyclerView filterContainer,
            LinearLayout headerCtaContainer, ImageView headerCtaMagnifier, ImageView partnerLogo,
            LinearLayout partnerPlatformHeader, PreQualTextReplacementTextView ppHeaderSubTitle,
            PreQualTextReplacementTextView ppHeaderTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ctaLink = ctaLink;
        this.filterContainer = filterContainer;
        this.headerCtaContainer = headerCtaContainer;
        this.headerCtaMagnifier = headerCtaMagnifier;
        this.partnerLogo = partnerLogo;
        this.partnerPlatformHeader = partnerPlatformHeader;
        this.ppHeaderSubTitle = ppHeaderSubTitle;
        this.ppHeaderTitle = ppHeaderTitle;
    }

    public abstract void setIsPl(boolean IsPl);

    /**
     * Returns the last stored value, which is false until setIsPl runs.
     */
    public boolean getIsPl() {
        return mIsPl;
    }

    @NonNull
    public static PartnerPlatformHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PartnerPlatformHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The cast holds because DataBindingUtil builds the binding class registered for this
        // layout id.
        return (PartnerPlatformHeaderRedesignBinding)DataBindingUtil.<PartnerPlatformHeaderRedesignBinding>inflate(inflater, R.layout.partner_platform_header_redesign, root, attachToRoot, component);
    }
    @NonNull
    public static PartnerPlatformHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PartnerPlatformHeaderRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // With no parent, the layout is inflated unattached, so LayoutInflater cannot resolve the
        // root view's layout params against a parent.
        return (PartnerPlatformHeaderRedesignBinding)DataBindingUtil.<PartnerPlatformHeaderRedesignBinding>inflate(inflater, R.layout.partner_platform_header_redesign, null, false, component);
    }
    public static PartnerPlatformHeaderRedesignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PartnerPlatformHeaderRedesignBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Wraps a view that was already inflated from this layout id.
        return (PartnerPlatformHeaderRedesignBinding)bind(component, view, R.layout.partner_platform_header_redesign);
    }
}
