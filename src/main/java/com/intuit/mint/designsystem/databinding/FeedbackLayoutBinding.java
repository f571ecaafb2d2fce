/*
 * Holds typed references to the four views of the feedback_layout resource: a ConstraintLayout,
 * two ImageViews and a TextView. Callers can then reach these views without looking them up by id.
 * Each static inflate or bind overload either supplies DataBindingUtil's default component or
 * forwards the given one. Every overload ends in one DataBindingUtil.inflate or
 * ViewDataBinding.bind call keyed by R.layout.feedback_layout, cast to this type. A subclass fills
 * the final fields once through the protected constructor, so the references do not change
 * afterwards.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public abstract class FeedbackLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout feedback;

  @NonNull
  public final ImageView feedbackNegative;

  @NonNull
  public final ImageView feedbackPositive;

  @NonNull
  public final TextView feedbackText;

  /**
   * The view arguments arrive already resolved from the inflated tree and are stored in the order
   * given. _localFieldCount is passed unchanged to ViewDataBinding, which uses it for tracking
   * observable local fields.
   */
  protected FeedbackLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout feedback, ImageView feedbackNegative,
      ImageView feedbackPositive, TextView feedbackText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedback = feedback;
    this.feedbackNegative = feedbackNegative;
    this.feedbackPositive = feedbackPositive;
    this.feedbackText = feedbackText;
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters for the inflated root view. The cast depends on R.layout.feedback_layout
    // resolving to this binding type.
    return (FeedbackLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.feedback_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so the tree comes back detached and without parent layout parameters.
    // The caller must add getRoot() to a container itself.
    return (FeedbackLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.feedback_layout, null, false, component);
  }

  public static FeedbackLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeedbackLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that already holds this layout instead of inflating. The layout id decides
    // which binding class the lookup yields, and the cast relies on it.
    return (FeedbackLayoutBinding)bind(component, view, R.layout.feedback_layout);
  }
}
