/*
 * Exposes typed handles to a spending pie inspector screen: an app bar with a collapsing toolbar,
 * a SpendingPieChartInspectorMercury view, a status text view and a fragment container. Static
 * inflate and bind factories load layout_spending_pie_inspector_mercury through the data binding
 * library and cast the result to this abstract type. A concrete subclass supplies the five views
 * to the protected constructor, and the final fields keep those references for the binding's
 * lifetime. The overloads without a component pass the library default, and the parentless inflate
 * returns a detached view.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlemex.core.R;
import com.lorlemex.core.trends.mercury.SpendingPieChartInspectorMercury;

public abstract class LayoutSpendingPieInspectorMercuryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final SpendingPieChartInspectorMercury pieInspector;

  @NonNull
  public final TextView spendingStatusMercury;

  /**
   * The fragment in this container is managed by a FragmentManager; the binding only holds the
   * container view.
   */
  @NonNull
  public final FragmentContainerView transactionListFragment;

  /**
   * Subclasses pass the views already cast to these types. The base constructor receives the
   * component, the root and the observed-field count before the five fields are assigned.
   */
  protected LayoutSpendingPieInspectorMercuryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      SpendingPieChartInspectorMercury pieInspector, TextView spendingStatusMercury,
      FragmentContainerView transactionListFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.pieInspector = pieInspector;
    this.spendingStatusMercury = spendingStatusMercury;
    this.transactionListFragment = transactionListFragment;
  }

  @NonNull
  public static LayoutSpendingPieInspectorMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component; attachment and parent handling match the next overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSpendingPieInspectorMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true the view joins root; otherwise root only shapes its layout
    // parameters. The cast depends on the library building this layout's binding class.
    return (LayoutSpendingPieInspectorMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.layout_spending_pie_inspector_mercury, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpendingPieInspectorMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSpendingPieInspectorMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the caller must add the returned view to a container.
    return (LayoutSpendingPieInspectorMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.layout_spending_pie_inspector_mercury, null, false, component);
  }

  public static LayoutSpendingPieInspectorMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSpendingPieInspectorMercuryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view. The base bind must recognise it as this layout's root for the cast
    // to succeed.
    return (LayoutSpendingPieInspectorMercuryBinding) bind(component, view, R.layout.layout_spending_pie_inspector_mercury);
  }
}
