/*
 * Gives typed access to four views of the mint_landing_v2_story layout: a Lottie arrow animation,
 * two text views and an image. Callers get an instance from an inflate overload, which builds the
 * layout through DataBindingUtil, or from bind, which wraps a view that already holds the layout.
 * Both return a concrete subclass that fills the final view fields through the protected
 * constructor. The overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() on to the forms that take one.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Holds the views of mint_landing_v2_story that have ids; it has no bindable variables.
 */
public abstract class MintLandingV2StoryBinding extends ViewDataBinding {
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView arrowAnimation;

  @NonNull
  public final android.widget.TextView subTitle;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView loadImage;

  /**
   * The subclass passes views it has already found in the inflated tree, and _localFieldCount
   * tells ViewDataBinding how many observable fields it tracks.
   */
  protected MintLandingV2StoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.airbnb.lottie.LottieAnimationView arrowAnimation, android.widget.TextView subTitle, android.widget.TextView title, android.widget.ImageView loadImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadImage = loadImage;
    this.arrowAnimation = arrowAnimation;
    this.subTitle = subTitle;
    this.title = title;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static MintLandingV2StoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLandingV2StoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintLandingV2StoryBinding>inflate(inflater, R.layout.mint_landing_v2_story, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root gets no layout parameters from a container until the
   * caller adds it to one.
   */
  @NonNull
  public static MintLandingV2StoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLandingV2StoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintLandingV2StoryBinding>inflate(inflater, R.layout.mint_landing_v2_story, null, false, component);
  }

  /**
   * The view passed in must be the root of a mint_landing_v2_story tree, because the component
   * form casts the result to this type.
   */
  public static MintLandingV2StoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintLandingV2StoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintLandingV2StoryBinding)bind(component, view, R.layout.mint_landing_v2_story);
  }
}
