/*
 * Gives typed access to the mint_toolbar_mercury_v4_white layout: a Toolbar root, a title
 * container holding the title text and dropdown image, and the liveExpert image. Inflate overloads
 * create the layout, and bind overloads wrap an existing root. Overloads without a component
 * forward to DataBindingUtil's default component, so every path resolves through
 * R.layout.mint_toolbar_mercury_v4_white.
 */
package com.lorlemex.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.shared.R;

public abstract class MintToolbarMercuryV4WhiteBinding extends ViewDataBinding {

    /**
     * The five view fields are final and set once by the constructor. The shown subclass assigns
     * toolbar from the layout root.
     */
    @NonNull
    public final ImageView dropdownImage;
    @NonNull
    public final ImageView liveExpert;
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * The view parameters follow field-name order, so a subclass must map its slots into this
     * order rather than passing them by slot index.
     */
    protected MintToolbarMercuryV4WhiteBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView dropdownImage, ImageView liveExpert,
            ConstraintLayout titleContainer, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropdownImage = dropdownImage;
        this.liveExpert = liveExpert;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static MintToolbarMercuryV4WhiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A given root with attachToRoot false only provides layout params; with true, the view is
     * also added under root.
     */
    @NonNull
    public static MintToolbarMercuryV4WhiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<MintToolbarMercuryV4WhiteBinding>inflate(inflater, R.layout.mint_toolbar_mercury_v4_white, root, attachToRoot, component);
    }

    @NonNull
    public static MintToolbarMercuryV4WhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MintToolbarMercuryV4WhiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // With a null parent the result is a detached view without parent layout params.
        return DataBindingUtil.<MintToolbarMercuryV4WhiteBinding>inflate(inflater, R.layout.mint_toolbar_mercury_v4_white, null, false, component);
    }

    public static MintToolbarMercuryV4WhiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a mint_toolbar_mercury_v4_white layout, since the cast assumes
     * the binding for that layout id is this type.
     */
    public static MintToolbarMercuryV4WhiteBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (MintToolbarMercuryV4WhiteBinding)bind(component, view, R.layout.mint_toolbar_mercury_v4_white);
    }
}
