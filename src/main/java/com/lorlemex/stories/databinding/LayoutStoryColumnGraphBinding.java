package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.charts.LabeledBarChart;
import com.lorlemex.stories.R;

/**
 * Binding for layout_story_column_graph. It exposes the bar chart and the title as public final
 * fields, set once in the constructor.
 */
public abstract class LayoutStoryColumnGraphBinding extends ViewDataBinding {
  @NonNull
  public final LabeledBarChart barChart;

  @NonNull
  public final TextView title;

  /**
   * Both views come from the subclass already found in the inflated tree. Argument order must
   * match the fields.
   */
  protected LayoutStoryColumnGraphBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LabeledBarChart barChart, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.title = title;
  }

  @NonNull
  public static LayoutStoryColumnGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutStoryColumnGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because this layout resource always yields this binding type. With
    // attachToRoot false, root only supplies layout params.
    return (LayoutStoryColumnGraphBinding)DataBindingUtil.inflate(inflater, R.layout.layout_story_column_graph, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStoryColumnGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutStoryColumnGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the root gets no layout params from a parent.
    return (LayoutStoryColumnGraphBinding)DataBindingUtil.inflate(inflater, R.layout.layout_story_column_graph, null, false, component);
  }

  public static LayoutStoryColumnGraphBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  public static LayoutStoryColumnGraphBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of layout_story_column_graph, or the result is not this type.
    return (LayoutStoryColumnGraphBinding)bind(component, view, R.layout.layout_story_column_graph);
  }
}
