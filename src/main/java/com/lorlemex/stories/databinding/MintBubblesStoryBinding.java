/*
 * Declares typed handles to the views of the mint_bubbles_story layout, so callers reach them
 * without lookups. Static factories inflate or bind that layout through DataBindingUtil and cast
 * the result to this type. A subclass finds the views and passes them to the protected
 * constructor, which only stores them.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker;
import com.lorlemex.stories.R;

public abstract class MintBubblesStoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bubblesCta;

  @NonNull
  public final ConstraintLayout containerBubbles;

  @NonNull
  public final LottieAnimationView correctLottie;

  /**
   * Typed only as View, so this handle offers no widget-specific methods.
   */
  @NonNull
  public final View navArea;

  /**
   * Held as its concrete BubblePicker type, so its own methods can be called without a cast.
   */
  @NonNull
  public final BubblePicker picker;

  @NonNull
  public final TextView quizStatus;

  @NonNull
  public final FrameLayout quizStatusContainer;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given. The local field count goes to the base class, which sizes its
   * observer storage from it.
   */
  protected MintBubblesStoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton bubblesCta, ConstraintLayout containerBubbles,
      LottieAnimationView correctLottie, View navArea, BubblePicker picker, TextView quizStatus,
      FrameLayout quizStatusContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubblesCta = bubblesCta;
    this.containerBubbles = containerBubbles;
    this.correctLottie = correctLottie;
    this.navArea = navArea;
    this.picker = picker;
    this.quizStatus = quizStatus;
    this.quizStatusContainer = quizStatusContainer;
    this.title = title;
  }

  @NonNull
  public static MintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root supplies layout params for the new view. With attachToRoot true, the view is
    // also added to root.
    return (MintBubblesStoryBinding)DataBindingUtil.inflate(inflater, R.layout.mint_bubbles_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root is unattached and gets no layout params from a
    // parent.
    return (MintBubblesStoryBinding)DataBindingUtil.inflate(inflater, R.layout.mint_bubbles_story, null, false, component);
  }

  public static MintBubblesStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBubblesStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from mint_bubbles_story instead of inflating a new one.
    return (MintBubblesStoryBinding)bind(component, view, R.layout.mint_bubbles_story);
  }
}
