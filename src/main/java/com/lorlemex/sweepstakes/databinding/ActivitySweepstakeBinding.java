/*
 * Gives typed, final access to the two FrameLayout containers of activity_sweepstake, plus static
 * factories that produce the binding. The overloads without a component pass DataBindingUtil's
 * default component. Every inflate path ends in DataBindingUtil.inflate with the layout id, which
 * builds the concrete subclass. bind wraps a view that is already inflated. The fields are
 * assigned only through the protected constructor.
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.R;

/**
 * Holds the views of activity_sweepstake that have ids; it has no bindable variables.
 */
public abstract class ActivitySweepstakeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout homepageContainer;

  @NonNull
  public final android.widget.FrameLayout loaderContainer;

  /**
   * The subclass passes the views in this order (homepage, then loader) and passes 0 for
   * _localFieldCount, since no observable fields are bound.
   */
  protected ActivitySweepstakeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.FrameLayout homepageContainer, android.widget.FrameLayout loaderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homepageContainer = homepageContainer;
    this.loaderContainer = loaderContainer;
  }

  @NonNull
  public static ActivitySweepstakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads behave the same apart from that
    // argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySweepstakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the view is added to root; with it false, root only provides layout
    // parameters and may be null.
    return DataBindingUtil.<ActivitySweepstakeBinding>inflate(inflater, R.layout.activity_sweepstake, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySweepstakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySweepstakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the caller must place the returned root in a container.
    return DataBindingUtil.<ActivitySweepstakeBinding>inflate(inflater, R.layout.activity_sweepstake, null, false, component);
  }

  public static ActivitySweepstakeBinding bind(@NonNull View view) {
    // Equivalent to bind(view, DataBindingUtil.getDefaultComponent()).
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySweepstakeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast expects the view to be the root of activity_sweepstake; the layout id tells the
    // base bind which binding to build.
    return (ActivitySweepstakeBinding)bind(component, view, R.layout.activity_sweepstake);
  }
}
