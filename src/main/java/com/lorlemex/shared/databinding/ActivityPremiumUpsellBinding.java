/*
 * Gives typed access to the views of the activity_premium_upsell layout: six named child views,
 * plus static factories that either inflate the layout or wrap a root view that is already
 * inflated. Each factory that takes no component forwards to its sibling with DataBindingUtil's
 * default component. Every path therefore ends in one DataBindingUtil or ViewDataBinding call
 * keyed by R.layout.activity_premium_upsell. A concrete subclass supplies the views through the
 * protected constructor, and callers then read the fields directly instead of searching the tree.
 */
package com.lorlemex.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlemex.shared.R;

public abstract class ActivityPremiumUpsellBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so a binding points at the
     * same views for its whole life.
     */
    @NonNull
    public final LottieAnimationView upsellAnimation;
    @NonNull
    public final TextView upsellCta;
    @NonNull
    public final TextView upsellDescription;
    @NonNull
    public final TextView upsellDisclosure;
    @NonNull
    public final AppCompatImageView upsellExitButton;
    @NonNull
    public final TextView upsellTitle;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0, so no
     * observable fields are tracked.
     */
    protected ActivityPremiumUpsellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView upsellAnimation, TextView upsellCta, TextView upsellDescription,
            TextView upsellDisclosure, AppCompatImageView upsellExitButton, TextView upsellTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.upsellAnimation = upsellAnimation;
        this.upsellCta = upsellCta;
        this.upsellDescription = upsellDescription;
        this.upsellDisclosure = upsellDisclosure;
        this.upsellExitButton = upsellExitButton;
        this.upsellTitle = upsellTitle;
    }

    @NonNull
    public static ActivityPremiumUpsellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a non-null root and attachToRoot false, the inflater uses root only to build layout
     * params for the new view, so the view is sized as a child of root without being added to it.
     */
    @NonNull
    public static ActivityPremiumUpsellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityPremiumUpsellBinding>inflate(inflater, R.layout.activity_premium_upsell, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPremiumUpsellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the inflated root gets no parent layout params and is not
     * attached anywhere; placing it is left to the caller.
     */
    @NonNull
    public static ActivityPremiumUpsellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityPremiumUpsellBinding>inflate(inflater, R.layout.activity_premium_upsell, null, false, component);
    }

    public static ActivityPremiumUpsellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view is expected to be the root of an activity_premium_upsell layout; the cast relies on
     * the binding found or created for that layout id being of this type.
     */
    public static ActivityPremiumUpsellBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (ActivityPremiumUpsellBinding)bind(component, view, R.layout.activity_premium_upsell);
    }
}
