/*
 * Gives typed access to the eight id-bearing views of the mercury_card_state_fragment layout and
 * provides the static entry points that create a binding for it. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 * Those hand the layout id to DataBindingUtil.inflate or to the base class's bind and narrow the
 * result to this type. The concrete subclass supplies the views to the protected constructor,
 * which stores them in final fields for the life of the binding.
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
 * Binding for mercury_card_state_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MercuryCardStateFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only by the constructor; the concrete subclass fills it from
   * a mapped slot, slot 1 for this one.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootCardState;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.TextView subtitleView;

  @NonNull
  public final android.widget.ImageView rightNavigation;

  @NonNull
  public final android.widget.FrameLayout contentView;

  @NonNull
  public final android.widget.Button primaryAction;

  @NonNull
  public final android.widget.Button tryAgain;

  /**
   * Views arrive in field order; _localFieldCount is the number of observed fields the base class
   * tracks, and the concrete subclass passes 0.
   */
  protected MercuryCardStateFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout rootCardState,
      androidx.constraintlayout.widget.ConstraintLayout headerLayout,
      android.widget.TextView titleView,
      android.widget.TextView subtitleView,
      android.widget.ImageView rightNavigation,
      android.widget.FrameLayout contentView,
      android.widget.Button primaryAction,
      android.widget.Button tryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootCardState = rootCardState;
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.rightNavigation = rightNavigation;
    this.contentView = contentView;
    this.primaryAction = primaryAction;
    this.tryAgain = tryAgain;
  }

  @NonNull
  public static MercuryCardStateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, a non-null root only
   * supplies layout parameters.
   */
  @NonNull
  public static MercuryCardStateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MercuryCardStateFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mercury_card_state_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MercuryCardStateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static MercuryCardStateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MercuryCardStateFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mercury_card_state_fragment, null, false, component);
  }

  public static MercuryCardStateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding over a view already inflated from this layout instead of inflating a new
   * one.
   */
  public static MercuryCardStateFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MercuryCardStateFragmentBinding) bind(component, view, R.layout.mercury_card_state_fragment);
  }
}
