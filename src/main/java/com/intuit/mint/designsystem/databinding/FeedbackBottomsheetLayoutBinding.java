/*
 * Holds typed references to the seven views of the feedback bottom sheet layout: title, subtitle,
 * a container with thumbs-up and thumbs-down images, a text input and a submit button. It declares
 * no bound values, so callers wire listeners and read input straight through these fields.
 * Instances come from inflate, which builds the tree from R.layout.feedback_bottomsheet_layout, or
 * from bind, which wraps an existing view; overloads without a component use DataBindingUtil's
 * default.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public abstract class FeedbackBottomsheetLayoutBinding extends ViewDataBinding {
  /**
   * Free-text input the user types feedback into; it is read directly, since nothing binds to it.
   */
  @NonNull
  public final AppCompatEditText feedbackArea;

  @NonNull
  public final TextView feedbackSubtitle;

  /**
   * Container that holds the two thumb images.
   */
  @NonNull
  public final LinearLayout feedbackThumbs;

  @NonNull
  public final AppCompatImageView feedbackThumbsDown;

  @NonNull
  public final AppCompatImageView feedbackThumbsUp;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final Button submitFeedback;

  /**
   * Stores the view references passed in by the subclass; the local field count is 0 because
   * nothing is observed.
   */
  protected FeedbackBottomsheetLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText feedbackArea, TextView feedbackSubtitle,
      LinearLayout feedbackThumbs, AppCompatImageView feedbackThumbsDown,
      AppCompatImageView feedbackThumbsUp, TextView feedbackTitle, Button submitFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackArea = feedbackArea;
    this.feedbackSubtitle = feedbackSubtitle;
    this.feedbackThumbs = feedbackThumbs;
    this.feedbackThumbsDown = feedbackThumbsDown;
    this.feedbackThumbsUp = feedbackThumbsUp;
    this.feedbackTitle = feedbackTitle;
    this.submitFeedback = submitFeedback;
  }

  @NonNull
  public static FeedbackBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return (FeedbackBottomsheetLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.feedback_bottomsheet_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached tree with no parent layout params.
    return (FeedbackBottomsheetLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.feedback_bottomsheet_layout, null, false, component);
  }

  public static FeedbackBottomsheetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeedbackBottomsheetLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from feedback_bottomsheet_layout for the lookup and the cast to succeed.
    return (FeedbackBottomsheetLayoutBinding)bind(component, view, R.layout.feedback_bottomsheet_layout);
  }
}
