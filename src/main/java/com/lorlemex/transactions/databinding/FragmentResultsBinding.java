/*
 * Exposes typed references to the views of the fragment_results layout: a scroll view, a root
 * container, and a title and subtitle with an icon. It also exposes a toggle group with two
 * buttons, a bar chart view, and a suggestions section with its own label and container. The class
 * declares no bindable variable, so it only locates views. The inflate overloads pass the layout
 * id to DataBindingUtil, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() before delegating. The bind overloads wrap a view that was
 * already inflated from this layout.
 */
package com.lorlemex.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart;
import com.lorlemex.transactions.R;

public abstract class FragmentResultsBinding extends ViewDataBinding {
  @NonNull
  public final MintOverlappedBarChart overlappingBarChart;

  @NonNull
  public final MaterialButton resultsCategoryToggleEssentials;

  @NonNull
  public final MaterialButtonToggleGroup resultsCategoryToggleGroup;

  @NonNull
  public final MaterialButton resultsCategoryToggleWants;

  @NonNull
  public final ConstraintLayout resultsRoot;

  @NonNull
  public final TextView resultsSubtitle;

  @NonNull
  public final ImageView resultsSubtitleIcon;

  @NonNull
  public final LinearLayout resultsSuggestionsContainer;

  @NonNull
  public final TextView resultsSuggestionsLabel;

  @NonNull
  public final LinearLayout resultsSuggestionsSection;

  @NonNull
  public final TextView resultsTitle;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Receives every view already resolved by the concrete subclass, so each final field is set
   * exactly once; _localFieldCount is passed through unchanged to the base class.
   */
  protected FragmentResultsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MintOverlappedBarChart overlappingBarChart,
      MaterialButton resultsCategoryToggleEssentials,
      MaterialButtonToggleGroup resultsCategoryToggleGroup,
      MaterialButton resultsCategoryToggleWants, ConstraintLayout resultsRoot,
      TextView resultsSubtitle, ImageView resultsSubtitleIcon,
      LinearLayout resultsSuggestionsContainer, TextView resultsSuggestionsLabel,
      LinearLayout resultsSuggestionsSection, TextView resultsTitle, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlappingBarChart = overlappingBarChart;
    this.resultsCategoryToggleEssentials = resultsCategoryToggleEssentials;
    this.resultsCategoryToggleGroup = resultsCategoryToggleGroup;
    this.resultsCategoryToggleWants = resultsCategoryToggleWants;
    this.resultsRoot = resultsRoot;
    this.resultsSubtitle = resultsSubtitle;
    this.resultsSubtitleIcon = resultsSubtitleIcon;
    this.resultsSuggestionsContainer = resultsSuggestionsContainer;
    this.resultsSuggestionsLabel = resultsSuggestionsLabel;
    this.resultsSuggestionsSection = resultsSuggestionsSection;
    this.resultsTitle = resultsTitle;
    this.scrollView = scrollView;
  }

  /**
   * Delegates with the default component, so a caller that needs no custom binding adapters can
   * use this overload.
   */
  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout parameters; with
   * attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentResultsBinding>inflate(inflater, R.layout.fragment_results, root, attachToRoot, component);
  }

  /**
   * Uses the default component and inflates without a parent view.
   */
  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a null parent means the layout_* attributes on the layout's root element are not
   * applied until the view is added to a parent.
   */
  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentResultsBinding>inflate(inflater, R.layout.fragment_results, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_results using the default component.
   */
  public static FragmentResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentResultsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast succeeds only when the binding created for fragment_results is this type or a
    // subtype of it.
    return (FragmentResultsBinding)bind(component, view, R.layout.fragment_results);
  }
}
