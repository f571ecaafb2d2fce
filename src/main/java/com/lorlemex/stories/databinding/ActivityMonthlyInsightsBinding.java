/*
 * Exposes storyRootView, the one id-bearing view of activity_monthly_insights, and offers static
 * ways to inflate that layout or attach to an existing instance of it. Each inflate overload ends
 * in DataBindingUtil.inflate, and each bind overload ends in ViewDataBinding.bind, both with
 * R.layout.activity_monthly_insights. The subclass finds the view and passes it to the protected
 * constructor.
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
 * Holds the views of activity_monthly_insights that have ids; it has no bindable variables.
 */
public abstract class ActivityMonthlyInsightsBinding extends ViewDataBinding {
  /**
   * This is a separate FrameLayout from the layout's root, which the subclass keeps privately.
   * Code that adds content should use this field rather than getRoot().
   */
  @NonNull
  public final android.widget.FrameLayout storyRootView;

  /**
   * _localFieldCount is zero for this layout, so no observable fields are tracked.
   */
  protected ActivityMonthlyInsightsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.FrameLayout storyRootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storyRootView = storyRootView;
  }

  @NonNull
  public static ActivityMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params. With true, the layout is added to
    // root.
    return DataBindingUtil.<ActivityMonthlyInsightsBinding>inflate(inflater, R.layout.activity_monthly_insights, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation, so the caller places getRoot() itself, for example with setContentView.
    return DataBindingUtil.<ActivityMonthlyInsightsBinding>inflate(inflater, R.layout.activity_monthly_insights, null, false, component);
  }

  public static ActivityMonthlyInsightsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMonthlyInsightsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an activity_monthly_insights layout to match the cast.
    return (ActivityMonthlyInsightsBinding)bind(component, view, R.layout.activity_monthly_insights);
  }
}
