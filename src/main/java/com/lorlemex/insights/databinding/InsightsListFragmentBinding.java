/*
 * Holds typed references to four views of the insights_list_fragment layout and provides inflate
 * and bind factories for it. It declares no binding variables, so it only offers view access.
 * Overloads without a component argument use DataBindingUtil's default component and forward to
 * the overloads that take one.
 */
package com.lorlemex.insights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.insights.R;

public abstract class InsightsListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final View halfBackground;

  @NonNull
  public final View header;

  @NonNull
  public final ConstraintLayout motionLayout;

  /**
   * Each view reference is set once here and stays fixed for the life of the binding.
   */
  protected InsightsListFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardsContainer, View halfBackground, View header,
      ConstraintLayout motionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardsContainer = cardsContainer;
    this.halfBackground = halfBackground;
    this.header = header;
    this.motionLayout = motionLayout;
  }

  @NonNull
  public static InsightsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsightsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because insights_list_fragment is the layout tied to this binding type.
    return (InsightsListFragmentBinding)DataBindingUtil.<InsightsListFragmentBinding>inflate(inflater, R.layout.insights_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InsightsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsightsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the view comes back unattached and without a parent's
    // layout params.
    return (InsightsListFragmentBinding)DataBindingUtil.<InsightsListFragmentBinding>inflate(inflater, R.layout.insights_list_fragment, null, false, component);
  }

  public static InsightsListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static InsightsListFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from insights_list_fragment instead of inflating it again.
    return (InsightsListFragmentBinding)bind(component, view, R.layout.insights_list_fragment);
  }
}
