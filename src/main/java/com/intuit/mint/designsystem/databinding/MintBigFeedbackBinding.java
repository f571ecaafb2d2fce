/*
 * Gives typed access to the five views of mint_big_feedback: a LinearLayout container, negative
 * and positive image views, a CardView and a title. The inflate overloads build the view tree from
 * that layout, and the bind overloads wrap a tree that is already inflated. Each overload without
 * a component supplies DataBindingUtil's default and delegates. Every path therefore ends in one
 * library call keyed by R.layout.mint_big_feedback, cast to this type. The final fields are set
 * once through the protected constructor by a subclass.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public abstract class MintBigFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final AppCompatImageView negativeButton;

  @NonNull
  public final AppCompatImageView positiveButton;

  @NonNull
  public final CardView thumbsUpDownSection;

  @NonNull
  public final TextView title;

  /**
   * Stores each view as passed; arguments are matched by position to the subclass call.
   * _localFieldCount is forwarded to ViewDataBinding for observable-field tracking.
   */
  protected MintBigFeedbackBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout feedbackContainer, AppCompatImageView negativeButton,
      AppCompatImageView positiveButton, CardView thumbsUpDownSection, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackContainer = feedbackContainer;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.thumbsUpDownSection = thumbsUpDownSection;
    this.title = title;
  }

  @NonNull
  public static MintBigFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBigFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the tree is added to root. With false, root only gives layout
    // parameters to the inflated root view.
    return (MintBigFeedbackBinding)DataBindingUtil.inflate(inflater, R.layout.mint_big_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static MintBigFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBigFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return (MintBigFeedbackBinding)DataBindingUtil.inflate(inflater, R.layout.mint_big_feedback, null, false, component);
  }

  public static MintBigFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBigFeedbackBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already-inflated view without creating new views. The cast relies on the layout id
    // resolving to this binding class.
    return (MintBigFeedbackBinding)bind(component, view, R.layout.mint_big_feedback);
  }
}
