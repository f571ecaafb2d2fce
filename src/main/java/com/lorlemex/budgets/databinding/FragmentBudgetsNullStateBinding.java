/*
 * Gives typed access to the fragment_budgets_null_state layout: a ConstraintLayout root holding an
 * image icon, a text label and a refresh button. The inflate and bind overloads pass
 * DataBindingUtil's default component along when none is given. All of them end in a call with
 * R.layout.fragment_budgets_null_state whose result is cast to this type. FragmentBudgetsBinding
 * reaches it through its nullStateContainer field, and FragmentBudgetsNullStateBindingImpl
 * supplies the views.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class FragmentBudgetsNullStateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView nullIcon;

  @NonNull
  public final TextView nullLabel;

  @NonNull
  public final ConstraintLayout nullStateRoot;

  /**
   * The binding attaches no listener to this button, so any click handling has to be set through
   * this field.
   */
  @NonNull
  public final Button refreshButton;

  /**
   * Fields are final, so each view reference is fixed for the binding's lifetime; the Impl passes
   * 0 observed fields.
   */
  protected FragmentBudgetsNullStateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView nullIcon, TextView nullLabel,
      ConstraintLayout nullStateRoot, Button refreshButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nullIcon = nullIcon;
    this.nullLabel = nullLabel;
    this.nullStateRoot = nullStateRoot;
    this.refreshButton = refreshButton;
  }

  @NonNull
  public static FragmentBudgetsNullStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBudgetsNullStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated layout is added to root or root only supplies
    // layout parameters.
    return (FragmentBudgetsNullStateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_budgets_null_state, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBudgetsNullStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBudgetsNullStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, leaving the caller to attach getRoot().
    return (FragmentBudgetsNullStateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_budgets_null_state, null, false, component);
  }

  public static FragmentBudgetsNullStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBudgetsNullStateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing null-state view tree, for example one already inflated elsewhere, instead
    // of inflating a new one.
    return (FragmentBudgetsNullStateBinding)bind(component, view, R.layout.fragment_budgets_null_state);
  }
}
