/*
 * Declares the typed binding for the Mercury variant of the no-offer heads-up layout. It has the
 * same shape as the legacy binding, but its HeadsUp view comes from the mercury field package and
 * it inflates a separate layout resource. It exposes that view and a bindable headsUpText string.
 * The inflate and bind factories all resolve to DataBindingUtil with this layout resource, using
 * the default component when the caller passes none. The concrete subclass implements
 * setHeadsUpText and the rebinding.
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
import com.intuit.beyond.library.prequal.views.mercury.field.HeadsUp;

public abstract class PrequalNoOfferHeadsUpViewHolderMercuryBinding extends ViewDataBinding {
    @NonNull
    public final HeadsUp headsUpView;
    @Bindable
    protected String mHeadsUpText;

    protected PrequalNoOfferHeadsUpViewHolderMercuryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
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
    public static PrequalNoOfferHeadsUpViewHolderMercuryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form defers to the four-argument one, supplying DataBindingUtil's
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrequalNoOfferHeadsUpViewHolderMercuryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (PrequalNoOfferHeadsUpViewHolderMercuryBinding)DataBindingUtil.inflate(inflater, R.layout.prequal_no_offer_heads_up_view_holder_mercury, root, attachToRoot, component);
    }
    @NonNull
    public static PrequalNoOfferHeadsUpViewHolderMercuryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrequalNoOfferHeadsUpViewHolderMercuryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, so layout params from a container are not applied and the
        // root is left unattached.
        return (PrequalNoOfferHeadsUpViewHolderMercuryBinding)DataBindingUtil.inflate(inflater, R.layout.prequal_no_offer_heads_up_view_holder_mercury, null, false, component);
    }

    public static PrequalNoOfferHeadsUpViewHolderMercuryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PrequalNoOfferHeadsUpViewHolderMercuryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only when the view's root came from the Mercury layout resource, not from
        // the legacy one.
        return (PrequalNoOfferHeadsUpViewHolderMercuryBinding)bind(component, view, R.layout.prequal_no_offer_heads_up_view_holder_mercury);
    }
}
