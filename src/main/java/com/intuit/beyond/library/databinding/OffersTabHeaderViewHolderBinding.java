/*
 * Declares the header views and bindable values for the offers tab header layout, leaving updates
 * to a subclass that implements the setters. The constructor stores the two text views found in
 * the layout, and the static inflate and bind methods create the binding from
 * offers_tab_header_view_holder through DataBindingUtil.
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
import com.intuit.beyond.library.config.models.Styles;

public abstract class OffersTabHeaderViewHolderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAdvertiserDisclosure;
    @NonNull
    public final TextView tvNumResults;
    @Bindable
    protected String mNumResultsText;
    /**
     * Style and background color are bindable alongside the results text; the getters return them
     * as last set.
     */
    @Bindable
    protected Styles mStyle;
    /**
     * Primitive int, so getColorBackground returns 0 before any value is set.
     */
    @Bindable
    protected int mColorBackground;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields to watch.
     */
    protected OffersTabHeaderViewHolderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvAdvertiserDisclosure
        , TextView tvNumResults
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tvAdvertiserDisclosure = tvAdvertiserDisclosure;
        this.tvNumResults = tvNumResults;
    }
    public abstract void setNumResultsText(@Nullable String NumResultsText);
    @Nullable
    public String getNumResultsText() {
        return mNumResultsText;
    }
    public abstract void setStyle(@Nullable Styles Style);
    @Nullable
    public Styles getStyle() {
        return mStyle;
    }
    public abstract void setColorBackground(int ColorBackground);
    public int getColorBackground() {
        return mColorBackground;
    }
    /**
     * Uses the default DataBindingComponent; attachToRoot decides whether the view is added to
     * root or root only supplies layout parameters.
     */
    @NonNull
    public static OffersTabHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OffersTabHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<OffersTabHeaderViewHolderBinding>inflate(inflater, R.layout.offers_tab_header_view_holder, root, attachToRoot, component);
    }
    @NonNull
    public static OffersTabHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent the root element's layout parameters are not applied until the caller
     * attaches the view.
     */
    @NonNull
    public static OffersTabHeaderViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<OffersTabHeaderViewHolderBinding>inflate(inflater, R.layout.offers_tab_header_view_holder, null, false, component);
    }
    public static OffersTabHeaderViewHolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from this header layout.
     */
    public static OffersTabHeaderViewHolderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (OffersTabHeaderViewHolderBinding)bind(component, view, R.layout.offers_tab_header_view_holder);
    }

}
