/*
 * Gives typed access to the mint_toolbar layout, exposing its Toolbar and the liveExpert image.
 * Inflate overloads create the layout, and bind overloads wrap an existing root. Each overload
 * falls back to DataBindingUtil's default component when none is given, and each is keyed by
 * R.layout.mint_toolbar.
 */
package com.lorlemex.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.shared.R;

public abstract class MintToolbarBinding extends ViewDataBinding {

    /**
     * Both fields are final and set only by the constructor. The shown subclass fills toolbar from
     * slot 0, the layout's root, so toolbar is the same view as the binding's root.
     */
    @NonNull
    public final ImageView liveExpert;
    @NonNull
    public final Toolbar toolbar;

    protected MintToolbarBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView liveExpert, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveExpert = liveExpert;
        this.toolbar = toolbar;
    }

    @NonNull
    public static MintToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root with attachToRoot false only supplies layout params; true adds the toolbar
     * to root as well.
     */
    @NonNull
    public static MintToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<MintToolbarBinding>inflate(inflater, R.layout.mint_toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static MintToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MintToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Passes a null parent, so the returned toolbar is detached and has no parent layout
        // params.
        return DataBindingUtil.<MintToolbarBinding>inflate(inflater, R.layout.mint_toolbar, null, false, component);
    }

    public static MintToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a mint_toolbar layout for the lookup to yield this type and for
     * the cast to hold.
     */
    public static MintToolbarBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (MintToolbarBinding)bind(component, view, R.layout.mint_toolbar);
    }
}
