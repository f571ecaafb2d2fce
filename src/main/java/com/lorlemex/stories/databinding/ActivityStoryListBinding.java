/*
 * Lets callers inflate or attach to activity_story_list, a layout that has no id-bearing views, so
 * the binding offers nothing beyond getRoot(). Every inflate overload ends in
 * DataBindingUtil.inflate, and every bind overload ends in ViewDataBinding.bind, with
 * R.layout.activity_story_list.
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
 * Holds the views of activity_story_list that have ids; it has no bindable variables.
 */
public abstract class ActivityStoryListBinding extends ViewDataBinding {
  /**
   * Takes no view arguments. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ActivityStoryListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is given and attachToRoot is false, root only provides layout params for the
    // inflated top view.
    return DataBindingUtil.<ActivityStoryListBinding>inflate(inflater, R.layout.activity_story_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and unattached. The caller adds getRoot() to the screen.
    return DataBindingUtil.<ActivityStoryListBinding>inflate(inflater, R.layout.activity_story_list, null, false, component);
  }

  public static ActivityStoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityStoryListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated activity_story_list, or the cast will not match.
    return (ActivityStoryListBinding)bind(component, view, R.layout.activity_story_list);
  }
}
