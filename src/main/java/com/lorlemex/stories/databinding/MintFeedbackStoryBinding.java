/*
 * Wraps the feedback story layout, which exposes no child views and no variables, so the binding
 * holds only the root through ViewDataBinding. The inflate overloads build
 * R.layout.mint_feedback_story under an optional parent or detached. Each overload without a
 * component uses the default DataBindingComponent before delegating to DataBindingUtil. The bind
 * overloads wrap a view already inflated from this layout. A concrete subclass supplies the
 * constructor call with its local field count.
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
 * Holds the views of mint_feedback_story that have ids; it has no bindable variables.
 */
public abstract class MintFeedbackStoryBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout gives no child view an id; only the root reaches
   * the superclass.
   */
  protected MintFeedbackStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MintFeedbackStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component read at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintFeedbackStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root only contributes layout parameters.
    return DataBindingUtil.<MintFeedbackStoryBinding>inflate(inflater, R.layout.mint_feedback_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintFeedbackStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintFeedbackStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintFeedbackStoryBinding>inflate(inflater, R.layout.mint_feedback_story, null, false, component);
  }

  public static MintFeedbackStoryBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintFeedbackStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to create; the result is cast to this type.
    return (MintFeedbackStoryBinding)bind(component, view, R.layout.mint_feedback_story);
  }
}
