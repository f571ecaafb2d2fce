/*
 * Wraps layout_share_snap_container in a typed binding whose two FrameLayout fields are filled by
 * the subclass. Six static entry points are offered: the inflate overloads with no component pass
 * DataBindingUtil's default one and end in DataBindingUtil.inflate for this layout id, while bind
 * ends in ViewDataBinding.bind. Both return the concrete subclass, cast to this type, with the
 * views already looked up; no data is bound.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for layout_share_snap_container: the root FrameLayout frameContainer and the
 * snapContainer that a shared snap view is added to.
 */
public abstract class LayoutShareSnapContainerBinding extends ViewDataBinding {
    /**
     * Filled from bindings[0], so this is the layout's root view itself rather than a child.
     */
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * The only view found by id, filled from bindings[1].
     */
    @NonNull
    public final FrameLayout snapContainer;
    protected LayoutShareSnapContainerBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer
        , FrameLayout snapContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.snapContainer = snapContainer;
    }
    @NonNull
    public static LayoutShareSnapContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutShareSnapContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so root layout params from the XML are not applied here.
        return androidx.databinding.DataBindingUtil.<LayoutShareSnapContainerBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_share_snap_container, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutShareSnapContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes through the four-argument overload with the default component, so parent handling
        // stays in one place.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutShareSnapContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A non-null root supplies the parent's layout params for the new view; attachToRoot true
        // also adds it to that parent.
        return androidx.databinding.DataBindingUtil.<LayoutShareSnapContainerBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_share_snap_container, root, attachToRoot, bindingComponent);
    }
    /**
     * The view must be the root of an inflated layout_share_snap_container. The default component
     * may be null.
     */
    public static LayoutShareSnapContainerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutShareSnapContainerBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (LayoutShareSnapContainerBinding)bind(bindingComponent, view, com.lorlemex.stories.R.layout.layout_share_snap_container);
    }
}
