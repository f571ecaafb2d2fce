/*
 * Declares typed handles to the views of the mint_base_story layout, so callers reach them without
 * lookups. The included pause footer is held as its own nested binding. The static factories
 * inflate or bind that layout through DataBindingUtil and cast the result to this type. The
 * protected constructor only stores the views the subclass has located, then attaches the footer
 * binding so both rebind together.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlemex.stories.R;

public abstract class MintBaseStoryBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animBottomLeft;

  @NonNull
  public final LottieAnimationView animTopRight;

  @NonNull
  public final AppCompatImageView audioToggle;

  @NonNull
  public final LottieAnimationView backgroundAnimation;

  @NonNull
  public final LottieAnimationView backgroundLottie;

  @NonNull
  public final ConstraintLayout baseStoryView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final AppCompatImageView icMint;

  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * Holds an included layout's binding rather than a View, so the footer's own views are reached
   * through it.
   */
  @NonNull
  public final PauseFooterBinding playerContent;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final FrameLayout storyRoot;

  @NonNull
  public final TextView viewMore;

  @NonNull
  public final TextView viewMoreButton;

  /**
   * Receives views that are already located. The local field count goes to the base class, which
   * sizes its observer storage from it.
   */
  protected MintBaseStoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animBottomLeft, LottieAnimationView animTopRight,
      AppCompatImageView audioToggle, LottieAnimationView backgroundAnimation,
      LottieAnimationView backgroundLottie, ConstraintLayout baseStoryView, CardView cardContainer,
      AppCompatImageView close, FrameLayout footerContainer, AppCompatImageView icMint,
      ConstraintLayout layoutRoot, PauseFooterBinding playerContent, AppCompatImageView shareIcon,
      FrameLayout storyRoot, TextView viewMore, TextView viewMoreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animBottomLeft = animBottomLeft;
    this.animTopRight = animTopRight;
    this.audioToggle = audioToggle;
    this.backgroundAnimation = backgroundAnimation;
    this.backgroundLottie = backgroundLottie;
    this.baseStoryView = baseStoryView;
    this.cardContainer = cardContainer;
    this.close = close;
    this.footerContainer = footerContainer;
    this.icMint = icMint;
    this.layoutRoot = layoutRoot;
    this.playerContent = playerContent;
    // Registers the footer as a contained binding, so its rebind requests are routed through this
    // binding rather than scheduled alone. This call reads the field, so it has to come after the
    // assignment.
    setContainedBinding(this.playerContent);
    this.shareIcon = shareIcon;
    this.storyRoot = storyRoot;
    this.viewMore = viewMore;
    this.viewMoreButton = viewMoreButton;
  }

  @NonNull
  public static MintBaseStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component set on DataBindingUtil, which is null unless one was
    // configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBaseStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root supplies layout params for the new view. With attachToRoot true, the view is
    // also added to root.
    return (MintBaseStoryBinding)DataBindingUtil.inflate(inflater, R.layout.mint_base_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintBaseStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBaseStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container.
    return (MintBaseStoryBinding)DataBindingUtil.inflate(inflater, R.layout.mint_base_story, null, false, component);
  }

  public static MintBaseStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBaseStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from mint_base_story instead of inflating a new tree. The view
    // must come from this layout for the cast to hold.
    return (MintBaseStoryBinding)bind(component, view, R.layout.mint_base_story);
  }
}
