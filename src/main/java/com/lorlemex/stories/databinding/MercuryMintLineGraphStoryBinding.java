/*
 * Gives typed access to the three views of mercury_mint_line_graph_story that have ids: the
 * lineGraph LineChart, the lineGraphLegend AppCompatTextView and the title TextView. Overloads
 * without a component pass DataBindingUtil's default one, and every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind for this layout id, returning the subclass for
 * it; no data is bound, so callers fill the chart and texts through these fields.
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
 * Holds the views of mercury_mint_line_graph_story that have ids; it has no bindable variables.
 */
public abstract class MercuryMintLineGraphStoryBinding extends ViewDataBinding {
  /**
   * The chart view from the charting library; configuring and feeding it is up to the caller.
   */
  @NonNull
  public final com.github.mikephil.charting.charts.LineChart lineGraph;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView lineGraphLegend;

  @NonNull
  public final android.widget.TextView title;

  protected MercuryMintLineGraphStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.github.mikephil.charting.charts.LineChart lineGraph, androidx.appcompat.widget.AppCompatTextView lineGraphLegend, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineGraph = lineGraph;
    this.lineGraphLegend = lineGraphLegend;
    this.title = title;
  }

  @NonNull
  public static MercuryMintLineGraphStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintLineGraphStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root gives the new view the parent's layout params; attachToRoot true also adds
    // it to that parent.
    return DataBindingUtil.<MercuryMintLineGraphStoryBinding>inflate(inflater, R.layout.mercury_mint_line_graph_story, root, attachToRoot, component);
  }

  @NonNull
  public static MercuryMintLineGraphStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintLineGraphStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated detached; the caller adds the root to a parent itself.
    return DataBindingUtil.<MercuryMintLineGraphStoryBinding>inflate(inflater, R.layout.mercury_mint_line_graph_story, null, false, component);
  }

  public static MercuryMintLineGraphStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MercuryMintLineGraphStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for a view that is the root of an inflated
    // mercury_mint_line_graph_story.
    return (MercuryMintLineGraphStoryBinding)bind(component, view, R.layout.mercury_mint_line_graph_story);
  }
}
