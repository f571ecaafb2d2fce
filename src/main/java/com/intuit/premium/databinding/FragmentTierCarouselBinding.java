/*
 * Declares typed, final references to the views of the fragment_tier_carousel layout: a background
 * wave animation, carousel dots, a guideline, the tier carousel, a disclosure text and the
 * top-level container. It also provides static inflate and bind factories. Every factory goes
 * through DataBindingUtil with R.layout.fragment_tier_carousel, and the mapper's getDataBinder
 * then builds FragmentTierCarouselBindingImpl, which fills these fields from its bindings array.
 */
package com.intuit.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.intuit.premium.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class FragmentTierCarouselBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView backgroundWaveAnimation;
  
  @NonNull
  public final TabLayout carouselDots;
  
  @NonNull
  public final Guideline guideline60;
  
  @NonNull
  public final DiscreteScrollView tiersCarousel;
  
  @NonNull
  public final TextView tiersDisclosure;
  
  /**
   * The layout root: FragmentTierCarouselBindingImpl passes bindings[0] here and does not keep a
   * separate root field.
   */
  @NonNull
  public final ConstraintLayout topLevelContainer;
  
  /**
   * localFieldCount is the number of observable slots the base class tracks, and the Impl passes
   * 0. All six views are stored once and never reassigned.
   */
  protected FragmentTierCarouselBinding(DataBindingComponent component, View root, int localFieldCount, LottieAnimationView backgroundWaveAnimation, TabLayout carouselDots, Guideline guideline60, DiscreteScrollView tiersCarousel, TextView tiersDisclosure, ConstraintLayout topLevelContainer) {
    super(component, root, localFieldCount);
    this.backgroundWaveAnimation = backgroundWaveAnimation;
    this.carouselDots = carouselDots;
    this.guideline60 = guideline60;
    this.tiersCarousel = tiersCarousel;
    this.tiersDisclosure = tiersDisclosure;
    this.topLevelContainer = topLevelContainer;
  }
  
  @NonNull
  public static FragmentTierCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and leads to the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static FragmentTierCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with a null parent and no attachment, so the caller must add the returned root view
    // to a hierarchy.
    return (FragmentTierCarouselBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tier_carousel, null, false, component);
  }
  
  @NonNull
  public static FragmentTierCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and leads to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static FragmentTierCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the root is added to root. Otherwise root only matters to the
    // inflater.
    return (FragmentTierCarouselBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tier_carousel, root, attachToRoot, component);
  }
  
  public static FragmentTierCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Binds an existing view through the data binding lookup for R.layout.fragment_tier_carousel. A
   * tag other than "layout/fragment_tier_carousel_0" makes getDataBinder throw.
   */
  public static FragmentTierCarouselBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentTierCarouselBinding)bind(component, view, R.layout.fragment_tier_carousel);
  }
}
