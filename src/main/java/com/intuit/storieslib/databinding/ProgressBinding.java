/*
 * Declares the binding type for the progress layout, exposing its ProgressBar. Static inflate
 * overloads create the views through DataBindingUtil, using the default component when none is
 * passed, and bind wraps an existing view. In both cases the mapper builds a ProgressBindingImpl
 * after finding the layout/progress_0 tag on the root.
 */
package com.intuit.storieslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.storieslib.R;

public abstract class ProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Subclasses pass their local field count and the mapped ProgressBar; the base stores the bar in
   * a final field, so it cannot be swapped later.
   */
  protected ProgressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ProgressBinding>inflate(inflater, R.layout.progress, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Like the other parentless overload, the returned root is detached and must be added to a
    // container by the caller.
    return DataBindingUtil.<ProgressBinding>inflate(inflater, R.layout.progress, null, false, component);
  }

  public static ProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProgressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ProgressBinding)bind(component, view, R.layout.progress);
  }
}
