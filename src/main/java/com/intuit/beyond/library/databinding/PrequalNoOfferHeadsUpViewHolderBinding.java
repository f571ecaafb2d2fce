/*
 * Declares the typed binding for the no-offer heads-up layout: it exposes the legacy HeadsUp view
 * and a bindable headsUpText string, and it offers static factories. Every inflate overload ends
 * in DataBindingUtil.inflate with the same layout resource, and it fills in the default binding
 * component when none is given. The bind overloads wrap a view that is already inflated. The
 * concrete subclass supplies setHeadsUpText and decides how the text affects the view.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.views.legacy.field.HeadsUp;

public abstract class PrequalNoOfferHeadsUpViewHolderBinding extends ViewDataBinding {
    @NonNull
    public final HeadsUp headsUpView;
    @Bindable
    protected String mHeadsUpText;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the generated Impl
     * passes 0.
     */
    protected PrequalNoOfferHeadsUpViewHolderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        HeadsUp headsUpView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headsUpView = headsUpView;
    }
    public abstract void setHeadsUpText(@Nullable String headsUpText);

    @Nullable
    public String getHeadsUpText() {
        return mHeadsUpText;
    }

    @NonNull
    public static PrequalNoOfferHeadsUpViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrequalNoOfferHeadsUpViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PrequalNoOfferHeadsUpViewHolderBinding)DataBindingUtil.inflate(inflater, R.layout.prequal_no_offer_heads_up_view_holder, root, attachToRoot, component);
    }
    @NonNull
    public static PrequalNoOfferHeadsUpViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrequalNoOfferHeadsUpViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and attachToRoot false, so the returned root has no parent and the
        // caller must add it to a container itself.
        return (PrequalNoOfferHeadsUpViewHolderBinding)DataBindingUtil.inflate(inflater, R.layout.prequal_no_offer_heads_up_view_holder, null, false, component);
    }

    public static PrequalNoOfferHeadsUpViewHolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PrequalNoOfferHeadsUpViewHolderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view's root having been inflated from this same layout resource.
        return (PrequalNoOfferHeadsUpViewHolderBinding)bind(component, view, R.layout.prequal_no_offer_heads_up_view_holder);
    }
}
