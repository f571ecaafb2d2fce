/*
 * Gives typed access to the mint_toolbar_v4 layout: a Toolbar, a title container with title text
 * and a dropdown image, and the liveExpert image. Static inflate overloads build the layout, and
 * bind overloads wrap an existing root. Overloads lacking a component use DataBindingUtil's
 * default component, so each path ends in a DataBindingUtil or ViewDataBinding call with
 * R.layout.mint_toolbar_v4.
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

public abstract class MintToolbarV4Binding extends ViewDataBinding {

    /**
     * Each view field is final and set only in the protected constructor, so the references never
     * change after construction.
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
     * A subclass passes the views in this field-name order, whatever their positions in the
     * layout, along with its local field count for ViewDataBinding.
     */
    protected MintToolbarV4Binding(DataBindingComponent _bindingComponent, View _root,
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
    public static MintToolbarV4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When root is non-null and attachToRoot is false, root only shapes the layout params; the
     * toolbar is not added to it.
     */
    @NonNull
    public static MintToolbarV4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<MintToolbarV4Binding>inflate(inflater, R.layout.mint_toolbar_v4, root, attachToRoot, component);
    }

    @NonNull
    public static MintToolbarV4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MintToolbarV4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates with a null parent and no attachment, so the caller must place the returned
        // root view.
        return DataBindingUtil.<MintToolbarV4Binding>inflate(inflater, R.layout.mint_toolbar_v4, null, false, component);
    }

    public static MintToolbarV4Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view is expected to be the root of a mint_toolbar_v4 layout; the cast relies on the
     * binding for that layout id being this type.
     */
    public static MintToolbarV4Binding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (MintToolbarV4Binding)bind(component, view, R.layout.mint_toolbar_v4);
    }
}
