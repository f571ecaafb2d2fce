/*
 * Provides a binding for the insight container layout, whose only exposed view is a ViewPager2.
 * Each static inflate or bind overload either adds the default component or fixes the parent
 * arguments, then hands off to the data binding library with layout_insight_container and casts
 * the result. LayoutInsightContainerBindingImpl passes the root view as viewpager, so this layout
 * consists of the pager alone.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorlemex.core.R;

public abstract class LayoutInsightContainerBinding extends ViewDataBinding {
  /**
   * The same object as getRoot(), because the implementation maps slot 0, the root, into this
   * field.
   */
  @NonNull
  public final ViewPager2 viewpager;

  protected LayoutInsightContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpager = viewpager;
  }

  @NonNull
  public static LayoutInsightContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInsightContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only sets the layout parameters. The cast relies on the
    // library returning this layout's binding class.
    return (LayoutInsightContainerBinding) DataBindingUtil.inflate(inflater, R.layout.layout_insight_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInsightContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInsightContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false give a pager that is not attached to anything and has no
    // parent-derived layout parameters.
    return (LayoutInsightContainerBinding) DataBindingUtil.inflate(inflater, R.layout.layout_insight_container, null, false, component);
  }

  public static LayoutInsightContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutInsightContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Narrows the base bind result. The view must be a root inflated from
    // layout_insight_container.
    return (LayoutInsightContainerBinding) bind(component, view, R.layout.layout_insight_container);
  }
}
