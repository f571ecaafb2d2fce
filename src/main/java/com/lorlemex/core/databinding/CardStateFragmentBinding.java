/*
 * Holds typed handles to eight views of the card_state_fragment layout, including a custom card
 * view type and two ConstraintLayout containers, and offers static ways to create or attach a
 * binding for it. Inflate overloads without a component pass DataBindingUtil's default component.
 * Every inflate path ends in DataBindingUtil.inflate with R.layout.card_state_fragment and casts
 * the result to this type, while bind wraps a view already inflated from the layout. All fields
 * are final and set once by the protected constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for card_state_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class CardStateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout contentView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  @NonNull
  public final android.widget.Button primaryAction;

  @NonNull
  public final android.widget.ImageView rightNavigation;

  /**
   * This field is the view with id root in the layout; getRoot() returns the _root constructor
   * argument, and the two are set independently.
   */
  @NonNull
  public final com.lorlemex.core.comp.MintOverviewCardView root;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootCardState;

  @NonNull
  public final android.widget.TextView subtitleView;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * Subclasses must pass the eight views in exactly this parameter order; _localFieldCount is how
   * many observable fields the base class tracks.
   */
  protected CardStateFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout contentView,
      androidx.constraintlayout.widget.ConstraintLayout headerLayout,
      android.widget.Button primaryAction,
      android.widget.ImageView rightNavigation,
      com.lorlemex.core.comp.MintOverviewCardView root,
      androidx.constraintlayout.widget.ConstraintLayout rootCardState,
      android.widget.TextView subtitleView,
      android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.headerLayout = headerLayout;
    this.primaryAction = primaryAction;
    this.rightNavigation = rightNavigation;
    this.root = root;
    this.rootCardState = rootCardState;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public static CardStateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardStateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (CardStateFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.card_state_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CardStateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardStateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add it to
    // a hierarchy.
    return (CardStateFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.card_state_fragment, null, false, component);
  }

  public static CardStateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CardStateFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a card_state_fragment layout, as the binding class is found by
    // that layout id.
    return (CardStateFragmentBinding) bind(component, view, R.layout.card_state_fragment);
  }
}
