/*
 * Lets callers inflate or attach to activity_progress, a layout that exposes no views through
 * fields, so only getRoot() gives access to its content. All overloads resolve to
 * R.layout.activity_progress through DataBindingUtil.inflate or ViewDataBinding.bind.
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
 * Holds the views of activity_progress that have ids; it has no bindable variables.
 */
public abstract class ActivityProgressBinding extends ViewDataBinding {
  /**
   * Takes no views, because the layout has none with ids. ActivityProgressBindingImpl passes zero
   * local fields.
   */
  protected ActivityProgressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the progress layout is added to root immediately.
    return DataBindingUtil.<ActivityProgressBinding>inflate(inflater, R.layout.activity_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached hierarchy, so the caller must place getRoot() itself.
    return DataBindingUtil.<ActivityProgressBinding>inflate(inflater, R.layout.activity_progress, null, false, component);
  }

  public static ActivityProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be an activity_progress root, or the cast will not match.
    return (ActivityProgressBinding)bind(component, view, R.layout.activity_progress);
  }
}
