/*
 * Gives typed access to the mint_toolbar_mercury layout: a CenteredToolbar root, a title container
 * with its title text and dropdown image, and the liveExpert image. Each static overload either
 * inflates that layout or wraps an existing root. Overloads without a component use
 * DataBindingUtil's default component, so all paths meet in DataBindingUtil or ViewDataBinding
 * with R.layout.mint_toolbar_mercury.
 */
package com.lorlemex.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.shared.R;
import com.lorlemex.view.CenteredToolbar;

public abstract class MintToolbarMercuryBinding extends ViewDataBinding {

    /**
     * All five view fields are final and assigned once in the constructor. The toolbar field holds
     * the layout's root view.
     */
    @NonNull
    public final ImageView dropdownImage;
    @NonNull
    public final ImageView liveExpert;
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final CenteredToolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * The view parameters are ordered by field name, not by their slots in the layout's id map, so
     * a subclass must pass each slot in this parameter order.
     */
    protected MintToolbarMercuryBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView dropdownImage, ImageView liveExpert,
            ConstraintLayout titleContainer, CenteredToolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropdownImage = dropdownImage;
        this.liveExpert = liveExpert;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static MintToolbarMercuryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When root is given and attachToRoot is false, root only supplies layout params and the view
     * stays detached.
     */
    @NonNull
    public static MintToolbarMercuryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<MintToolbarMercuryBinding>inflate(inflater, R.layout.mint_toolbar_mercury, root, attachToRoot, component);
    }

    @NonNull
    public static MintToolbarMercuryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MintToolbarMercuryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Uses a null parent, so the inflated toolbar has no parent layout params until the caller
        // adds it to a container.
        return DataBindingUtil.<MintToolbarMercuryBinding>inflate(inflater, R.layout.mint_toolbar_mercury, null, false, component);
    }

    public static MintToolbarMercuryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root of a mint_toolbar_mercury layout; the cast assumes the binding resolved for
     * that layout id has this type.
     */
    public static MintToolbarMercuryBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (MintToolbarMercuryBinding)bind(component, view, R.layout.mint_toolbar_mercury);
    }
}
