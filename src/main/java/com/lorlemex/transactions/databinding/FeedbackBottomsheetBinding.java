/*
 * Exposes typed references to the seven id'd views of feedback_bottomsheet: an editable text area,
 * a title and a subtitle, a container holding thumbs-up and thumbs-down images, and a submit
 * button. The layout declares no bindable variables, so the binding only locates views. The
 * inflate overloads pass the layout id to DataBindingUtil, and the overloads without a component
 * fill in the default component. The bind overloads wrap a view that was already inflated.
 */
package com.lorlemex.transactions.databinding;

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

import com.lorlemex.transactions.R;

public abstract class FeedbackBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText feedbackArea;

  @NonNull
  public final TextView feedbackSubtitle;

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
   * Every view is handed in already resolved, so the final fields are set once; _localFieldCount
   * goes straight to the base class.
   */
  protected FeedbackBottomsheetBinding(DataBindingComponent _bindingComponent, View _root,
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

  /**
   * A non-null root with attachToRoot false only supplies layout parameters; the root view is not
   * attached to it.
   */
  @NonNull
  public static FeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FeedbackBottomsheetBinding>inflate(inflater, R.layout.feedback_bottomsheet, root, attachToRoot, component);
  }

  /**
   * With no parent view, the layout_* attributes on the layout's root element are not applied
   * until the view is added somewhere.
   */
  @NonNull
  public static FeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FeedbackBottomsheetBinding>inflate(inflater, R.layout.feedback_bottomsheet, null, false, component);
  }

  /**
   * Wraps a view already inflated from feedback_bottomsheet instead of inflating a new one.
   */
  public static FeedbackBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeedbackBottomsheetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast succeeds only when the binding built for this layout id is this type or a subtype
    // of it.
    return (FeedbackBottomsheetBinding)bind(component, view, R.layout.feedback_bottomsheet);
  }
}
