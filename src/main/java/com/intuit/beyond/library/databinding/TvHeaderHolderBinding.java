/*
 * Declares the binding for the tv_header_holder layout. It exposes the header TextView, holds the
 * bindable header string and leaves setOffersHeader to its implementing subclass. Every static
 * inflate and bind helper ends in DataBindingUtil with the same layout resource. Variants without
 * a DataBindingComponent pass the default component, and variants without a parent inflate with a
 * null parent and attachToRoot set to false.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Provides base class functionality.
 */
public abstract class TvHeaderHolderBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Written by the subclass setter and read by getOffersHeader; it is null until a value is set.
     */
    @Bindable
    protected String mOffersHeader;
    @NonNull
    public final TextView tvHeader;
    /**
     * localFieldCount is the number of observable fields the subclass watches.
     */
    protected TvHeaderHolderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , TextView tvHeader) {
        super(bindingComponent, root, localFieldCount);
        this.tvHeader = tvHeader;
    }
    public abstract void setOffersHeader(@Nullable String offersHeader);

    @Nullable
    public String getOffersHeader() {
        return mOffersHeader;
    }

    @NonNull
    public static TvHeaderHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvHeaderHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root at once.
        return androidx.databinding.DataBindingUtil.<TvHeaderHolderBinding>inflate(inflater, com.intuit.beyond.library.R.layout.tv_header_holder, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TvHeaderHolderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvHeaderHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<TvHeaderHolderBinding>inflate(inflater, com.intuit.beyond.library.R.layout.tv_header_holder, null, false, bindingComponent);
    }
    public static TvHeaderHolderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a tv_header_holder layout, because the result is cast to this
     * type.
     */
    public static TvHeaderHolderBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (TvHeaderHolderBinding)bind(bindingComponent, view, com.intuit.beyond.library.R.layout.tv_header_holder);
    }
}
