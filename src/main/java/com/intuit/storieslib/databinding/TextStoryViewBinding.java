/*
 * Declares the binding type for the text_story_view layout, exposing its Lottie header animation
 * and its title TextView as final fields. A subclass locates both views and passes them to the
 * constructor. The static inflate overloads build a new view tree through DataBindingUtil, and the
 * bind overloads attach a binding to a view that already exists. Each overload without a component
 * argument delegates to the one that takes a component, using DataBindingUtil's default component.
 */
package com.intuit.storieslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.intuit.storieslib.R;

public abstract class TextStoryViewBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView headerAnimationView;

  @NonNull
  public final TextView title;

  /**
   * Takes views already found by a subclass; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected TextStoryViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView headerAnimationView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerAnimationView = headerAnimationView;
    this.title = title;
  }

  @NonNull
  public static TextStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding registered for
    // R.layout.text_story_view. With attachToRoot false, root still supplies layout params but
    // does not receive the view.
    return (TextStoryViewBinding)DataBindingUtil.inflate(inflater, R.layout.text_story_view, root, attachToRoot, component);
  }

  @NonNull
  public static TextStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and no attachment, so the inflated root gets no parent layout params.
    return (TextStoryViewBinding)DataBindingUtil.inflate(inflater, R.layout.text_story_view, null, false, component);
  }

  public static TextStoryViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TextStoryViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding for view through ViewDataBinding's static bind helper, keyed by the
    // text_story_view layout id.
    return (TextStoryViewBinding)bind(component, view, R.layout.text_story_view);
  }
}
