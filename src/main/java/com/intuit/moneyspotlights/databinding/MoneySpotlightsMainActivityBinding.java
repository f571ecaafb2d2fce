/*
 * Holds typed references to the views of the money_spotlights_main_activity layout and offers
 * static ways to get them, either by inflating the layout or by binding an existing view tree. The
 * overloads without a DataBindingComponent fill in DataBindingUtil's default component and forward
 * to the full overload. Each view field is assigned once in the protected constructor, which a
 * concrete subclass calls with views it has already located.
 */
package com.intuit.moneyspotlights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.intuit.moneyspotlights.R;

public abstract class MoneySpotlightsMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final ImageView closeSpotlights;

  @NonNull
  public final Group emptyStateGroup;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final ConstraintLayout fixedCta;

  @NonNull
  public final TextView header;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MaterialTextView moneySpotlightsLabel;

  @NonNull
  public final Button msCtaButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Group rvGroup;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final View topBackground;

  protected MoneySpotlightsMainActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View background, View backgroundBottom, ImageView closeSpotlights,
      Group emptyStateGroup, ImageView emptyStateImage, TextView emptyStateText,
      ConstraintLayout fixedCta, TextView header, LottieAnimationView loadingAnimation,
      MaterialTextView moneySpotlightsLabel, Button msCtaButton, RecyclerView recyclerView,
      Group rvGroup, ConstraintLayout scrollContainer, NestedScrollView scrollView,
      TextView subheader, View topBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.backgroundBottom = backgroundBottom;
    this.closeSpotlights = closeSpotlights;
    this.emptyStateGroup = emptyStateGroup;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
    this.fixedCta = fixedCta;
    this.header = header;
    this.loadingAnimation = loadingAnimation;
    this.moneySpotlightsLabel = moneySpotlightsLabel;
    this.msCtaButton = msCtaButton;
    this.recyclerView = recyclerView;
    this.rvGroup = rvGroup;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.subheader = subheader;
    this.topBackground = topBackground;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated tree is added to root; with
   * false, root only supplies layout parameters for the new root view.
   */
  @NonNull
  public static MoneySpotlightsMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoneySpotlightsMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil returns a general ViewDataBinding for the layout id, so the result is cast
    // to this type. A mismatch would throw ClassCastException here.
    return (MoneySpotlightsMainActivityBinding) DataBindingUtil.inflate(inflater, R.layout.money_spotlights_main_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component, so the caller must add the returned root
   * view to a hierarchy itself.
   */
  @NonNull
  public static MoneySpotlightsMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoneySpotlightsMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and no attaching, no parent layout parameters are applied to the root view.
    return (MoneySpotlightsMainActivityBinding) DataBindingUtil.inflate(inflater, R.layout.money_spotlights_main_activity, null, false, component);
  }

  /**
   * Wraps an already inflated view tree using the default component.
   */
  public static MoneySpotlightsMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MoneySpotlightsMainActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Calls the protected ViewDataBinding bind with this layout's id and casts the result back to
    // this type.
    return (MoneySpotlightsMainActivityBinding)bind(component, view, R.layout.money_spotlights_main_activity);
  }
}
