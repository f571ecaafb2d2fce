/*
 * Declares the typed handle for the bubble story panel layout, whose only bound view is the
 * FrameLayout panelContainer, with static inflate and bind entry points. Each overload ends at
 * DataBindingUtil with layout_bubble_story_panel, and the ones without a component use the default
 * component. The concrete subclass supplies the view through the protected constructor.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBubbleStoryPanelBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout panelContainer;
    protected LayoutBubbleStoryPanelBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout panelContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panelContainer = panelContainer;
    }
    @NonNull
    public static LayoutBubbleStoryPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBubbleStoryPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No parent and not attached, so the root is returned detached and its XML layout params
        // are not applied.
        return androidx.databinding.DataBindingUtil.<LayoutBubbleStoryPanelBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_bubble_story_panel, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutBubbleStoryPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBubbleStoryPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // root supplies layout params and, if attachToRoot is true, also receives the inflated
        // view.
        return androidx.databinding.DataBindingUtil.<LayoutBubbleStoryPanelBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_bubble_story_panel, root, attachToRoot, bindingComponent);
    }
    public static LayoutBubbleStoryPanelBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBubbleStoryPanelBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated layout_bubble_story_panel, since the binder is
        // chosen by that layout id before the cast.
        return (LayoutBubbleStoryPanelBinding)bind(bindingComponent, view, com.lorlemex.stories.R.layout.layout_bubble_story_panel);
    }
}
