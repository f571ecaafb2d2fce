/*
 * Declares typed fields for the views of spending_graph_snap that have ids, and static methods to
 * inflate that layout or bind an already inflated root to it. Every overload without a component
 * fills in DataBindingUtil's default one and forwards to an overload keyed on
 * R.layout.spending_graph_snap. The protected constructor stores each view a subclass has located
 * in a final field, once.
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
 * Holds the views of spending_graph_snap that have ids; it has no bindable variables.
 */
public abstract class SpendingGraphSnapBinding extends ViewDataBinding {
  /**
   * A TextView for the bottom headline, set once by the constructor.
   */
  @NonNull
  public final android.widget.TextView bottomTextHeadline;

  /**
   * The LinearLayout with id graphContainer, typed as a plain LinearLayout.
   */
  @NonNull
  public final android.widget.LinearLayout graphContainer;

  @NonNull
  public final android.widget.TextView hashTagSnap;

  @NonNull
  public final android.widget.TextView lastYearSpentMessage;

  /**
   * The views arrive in alphabetical field order: bottomTextHeadline, graphContainer, hashTagSnap,
   * lastYearSpentMessage. A subclass could swap the three TextViews without a compile error.
   */
  protected SpendingGraphSnapBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView bottomTextHeadline, android.widget.LinearLayout graphContainer, android.widget.TextView hashTagSnap, android.widget.TextView lastYearSpentMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTextHeadline = bottomTextHeadline;
    this.graphContainer = graphContainer;
    this.hashTagSnap = hashTagSnap;
    this.lastYearSpentMessage = lastYearSpentMessage;
  }

  @NonNull
  public static SpendingGraphSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; root also supplies its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpendingGraphSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class registered for spending_graph_snap, which the type
    // argument takes to be this class or a subclass.
    return DataBindingUtil.<SpendingGraphSnapBinding>inflate(inflater, R.layout.spending_graph_snap, root, attachToRoot, component);
  }

  @NonNull
  public static SpendingGraphSnapBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and goes to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpendingGraphSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflating with a null parent and false leaves the view unattached, and LayoutInflater makes
    // no layout params from its root's layout_ attributes.
    return DataBindingUtil.<SpendingGraphSnapBinding>inflate(inflater, R.layout.spending_graph_snap, null, false, component);
  }

  public static SpendingGraphSnapBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SpendingGraphSnapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Works only when view is the root of spending_graph_snap, since the binding returned for that
    // layout id is cast to this class.
    return (SpendingGraphSnapBinding)bind(component, view, R.layout.spending_graph_snap);
  }
}
