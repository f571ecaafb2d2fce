/*
 * Gives typed access to the landing story layout's three views with ids: a Lottie animation view,
 * an ImageView and a TextView. The protected constructor stores each one once in a final field for
 * a concrete subclass. The inflate overloads build R.layout.mint_landing_story under an optional
 * parent or detached, and each one without a component falls back to the default
 * DataBindingComponent before DataBindingUtil inflates. The bind overloads wrap a view already
 * inflated from this layout.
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
 * Holds the views of mint_landing_story that have ids; it has no bindable variables.
 */
public abstract class MintLandingStoryBinding extends ViewDataBinding {
  /**
   * Typed as LottieAnimationView, so the Lottie library must be on the classpath for this class to
   * load.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView arrowAnimation;

  @NonNull
  public final android.widget.ImageView shareImg;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters follow the field order arrowAnimation, shareImg, title; the subclass reads them
   * from slots 3, 1 and 2.
   */
  protected MintLandingStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.airbnb.lottie.LottieAnimationView arrowAnimation, android.widget.ImageView shareImg, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowAnimation = arrowAnimation;
    this.shareImg = shareImg;
    this.title = title;
  }

  @NonNull
  public static MintLandingStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component read at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLandingStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root only supplies layout parameters, and the caller
    // adds the view.
    return DataBindingUtil.<MintLandingStoryBinding>inflate(inflater, R.layout.mint_landing_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintLandingStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays detached until the caller attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLandingStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintLandingStoryBinding>inflate(inflater, R.layout.mint_landing_story, null, false, component);
  }

  public static MintLandingStoryBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintLandingStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to create; the result is cast to this type.
    return (MintLandingStoryBinding)bind(component, view, R.layout.mint_landing_story);
  }
}
