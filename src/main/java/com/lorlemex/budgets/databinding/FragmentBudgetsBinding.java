/*
 * Gives typed access to the fragment_budgets layout: a ScrollView root, a LinearLayout content
 * root, three FragmentContainerView hosts and an included null-state layout. The included layout
 * is exposed as its own FragmentBudgetsNullStateBinding rather than as a view. Overloads called
 * without a component pass DataBindingUtil's default component along. All of them end in a call
 * with R.layout.fragment_budgets whose result is cast to this type. The constructor stores each
 * view and registers the nested binding, which FragmentBudgetsBindingImpl then invalidates, checks
 * and rebinds together with itself.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lorlemex.budgets.R;

public abstract class FragmentBudgetsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final FragmentContainerView expenseBudgetsFragment;

  @NonNull
  public final FragmentContainerView heroContainerFragment;

  @NonNull
  public final FragmentContainerView incomeBudgetsFragment;

  /**
   * A whole binding rather than a view; the icon, label and refresh button of the included layout
   * are reached through it.
   */
  @NonNull
  public final FragmentBudgetsNullStateBinding nullStateContainer;

  /**
   * Slot 0 of the Impl's mapped array, the view the layout is rooted at.
   */
  @NonNull
  public final ScrollView root;

  protected FragmentBudgetsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentRoot, FragmentContainerView expenseBudgetsFragment,
      FragmentContainerView heroContainerFragment, FragmentContainerView incomeBudgetsFragment,
      FragmentBudgetsNullStateBinding nullStateContainer, ScrollView root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRoot = contentRoot;
    this.expenseBudgetsFragment = expenseBudgetsFragment;
    this.heroContainerFragment = heroContainerFragment;
    this.incomeBudgetsFragment = incomeBudgetsFragment;
    this.nullStateContainer = nullStateContainer;
    // Registers the included binding as contained by this one; it must come after the assignment
    // above because it reads the stored field.
    setContainedBinding(this.nullStateContainer);;
    this.root = root;
  }

  @NonNull
  public static FragmentBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated ScrollView is added to root or root only supplies
    // layout parameters.
    return (FragmentBudgetsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_budgets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBudgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent, so the caller must attach getRoot() itself.
    return (FragmentBudgetsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_budgets, null, false, component);
  }

  public static FragmentBudgetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBudgetsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an already inflated fragment_budgets view tree instead of inflating a new one.
    return (FragmentBudgetsBinding)bind(component, view, R.layout.fragment_budgets);
  }
}
