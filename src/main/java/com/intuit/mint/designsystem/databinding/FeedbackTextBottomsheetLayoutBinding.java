/*
 * Exposes typed references to the five views of feedback_text_bottomsheet_layout: a text entry
 * field, a title and subtitle, the root ConstraintLayout and a submit button. Callers get an
 * instance in one of two ways. The inflate overloads build the tree from the layout, and bind
 * attaches to a tree already inflated. Every path substitutes DataBindingUtil's default component
 * when none is given and casts the result to this type. The fields are final and set once by a
 * subclass through the protected constructor.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public abstract class FeedbackTextBottomsheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText feedbackArea;

  @NonNull
  public final TextView feedbackSubtitle;

  /**
   * This reference is the layout's root view itself; the subclass fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout feedbackTextBottomSheetRoot;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final Button submitFeedback;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding for its observable-field tracking. The five
   * view arguments are stored in the order given, so the subclass call must keep the same order.
   */
  protected FeedbackTextBottomsheetLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppCompatEditText feedbackArea, TextView feedbackSubtitle,
      ConstraintLayout feedbackTextBottomSheetRoot, TextView feedbackTitle, Button submitFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackArea = feedbackArea;
    this.feedbackSubtitle = feedbackSubtitle;
    this.feedbackTextBottomSheetRoot = feedbackTextBottomSheetRoot;
    this.feedbackTitle = feedbackTitle;
    this.submitFeedback = submitFeedback;
  }

  @NonNull
  public static FeedbackTextBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackTextBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only provides
    // layout parameters for the new root view.
    return (FeedbackTextBottomsheetLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.feedback_text_bottomsheet_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackTextBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackTextBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the tree is returned unattached and the caller must add
    // getRoot() to a container.
    return (FeedbackTextBottomsheetLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.feedback_text_bottomsheet_layout, null, false, component);
  }

  public static FeedbackTextBottomsheetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeedbackTextBottomsheetLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds to a view that already holds this layout, without inflating anything. The cast relies
    // on the layout id resolving to this binding class.
    return (FeedbackTextBottomsheetLayoutBinding)bind(component, view, R.layout.feedback_text_bottomsheet_layout);
  }
}
