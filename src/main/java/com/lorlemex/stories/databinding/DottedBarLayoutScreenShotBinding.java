/*
 * Gives typed access to the graph SeekBar and the monthVal and topSpend texts of
 * dotted_bar_layout_screen_shot through public final fields that a subclass constructor sets once.
 * It has the same view fields and types as DottedBarLayoutBinding and differs only in the layout
 * resource its inflate and bind overloads pass on. Overloads without a component use
 * DataBindingUtil's default one. Those without a parent inflate with a null parent and
 * attachToRoot false.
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
 * Holds the views of dotted_bar_layout_screen_shot that have ids; it has no bindable variables.
 */
public abstract class DottedBarLayoutScreenShotBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.SeekBar graph;

  @NonNull
  public final android.widget.TextView monthVal;

  @NonNull
  public final android.widget.TextView topSpend;

  /**
   * DottedBarLayoutScreenShotBindingImpl passes 0 for _localFieldCount, since nothing here is
   * observed.
   */
  protected DottedBarLayoutScreenShotBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.SeekBar graph, android.widget.TextView monthVal, android.widget.TextView topSpend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graph = graph;
    this.monthVal = monthVal;
    this.topSpend = topSpend;
  }

  @NonNull
  public static DottedBarLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static DottedBarLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DottedBarLayoutScreenShotBinding>inflate(inflater, R.layout.dotted_bar_layout_screen_shot, root, attachToRoot, component);
  }

  @NonNull
  public static DottedBarLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DottedBarLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DottedBarLayoutScreenShotBinding>inflate(inflater, R.layout.dotted_bar_layout_screen_shot, null, false, component);
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  public static DottedBarLayoutScreenShotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base class result for dotted_bar_layout_screen_shot to this type.
   */
  public static DottedBarLayoutScreenShotBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (DottedBarLayoutScreenShotBinding)bind(component, view, R.layout.dotted_bar_layout_screen_shot);
  }
}
