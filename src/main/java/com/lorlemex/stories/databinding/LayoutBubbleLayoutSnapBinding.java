/*
 * Declares the typed view handles for the bubble snap layout, with static methods that inflate
 * layout_bubble_layout_snap or bind a view already holding it. Every overload ends at
 * DataBindingUtil, and those without a component pass the default one. The concrete subclass finds
 * the nine views and hands them to the protected constructor. That constructor stores each view in
 * a public final field.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker;

public abstract class LayoutBubbleLayoutSnapBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton bubblesCta;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerBubbles;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView correctLottie;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hashTag;
    /**
     * Declared as a plain View, so callers get no widget-specific methods through it.
     */
    @NonNull
    public final View navArea;
    @NonNull
    public final BubblePicker picker;
    @NonNull
    public final TextView quizStatus;
    @NonNull
    public final FrameLayout quizStatusContainer;
    @NonNull
    public final TextView title;
    /**
     * The subclass must pass views in this parameter order. quizStatus and title are both
     * TextView, so swapping them would still compile and bind each field to the other view.
     */
    protected LayoutBubbleLayoutSnapBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton bubblesCta, androidx.constraintlayout.widget.ConstraintLayout containerBubbles
        , com.airbnb.lottie.LottieAnimationView correctLottie
        , androidx.appcompat.widget.AppCompatTextView hashTag, View navArea, BubblePicker picker
        , TextView quizStatus, FrameLayout quizStatusContainer
        , TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bubblesCta = bubblesCta;
        this.containerBubbles = containerBubbles;
        this.correctLottie = correctLottie;
        this.hashTag = hashTag;
        this.navArea = navArea;
        this.picker = picker;
        this.quizStatus = quizStatus;
        this.quizStatusContainer = quizStatusContainer;
        this.title = title;
    }
    @NonNull
    public static LayoutBubbleLayoutSnapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBubbleLayoutSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the returned root is detached and its XML
        // layout params are not applied.
        return androidx.databinding.DataBindingUtil.<LayoutBubbleLayoutSnapBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_bubble_layout_snap, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutBubbleLayoutSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBubbleLayoutSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // root supplies layout params and, when attachToRoot is true, also receives the new view.
        return androidx.databinding.DataBindingUtil.<LayoutBubbleLayoutSnapBinding>inflate(inflater, com.lorlemex.stories.R.layout.layout_bubble_layout_snap, root, attachToRoot, bindingComponent);
    }
    public static LayoutBubbleLayoutSnapBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBubbleLayoutSnapBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated layout_bubble_layout_snap, because the library
        // picks the binder by that layout id before the result is cast to this type.
        return (LayoutBubbleLayoutSnapBinding)bind(bindingComponent, view, com.lorlemex.stories.R.layout.layout_bubble_layout_snap);
    }
}
