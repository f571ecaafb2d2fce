/*
 * Exposes the rules_unloaded_state layout's button and root container as fields, plus one bindable
 * boolean, isNullState, whose setter the concrete subclass supplies. Static factories inflate or
 * bind the layout through DataBindingUtil with R.layout.rules_unloaded_state. Overloads without a
 * component use the default one. The manage rules page holds one of these as its included
 * rulesUnloadedState.
 */
package com.lorlemex.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.R;

/**
 * The rules screen's null and error state; isNullState picks which message shows.
 */
public abstract class RulesUnloadedStateBinding extends ViewDataBinding {
  @NonNull
  public final Button ctaButton;

  /**
   * The layout's root LinearLayout, taken from slot 0 by the concrete class.
   */
  @NonNull
  public final LinearLayout unloadedStateView;

  /**
   * Defaults to false. Change it only through setIsNullState: assigning the field directly marks
   * nothing dirty, so no view changes.
   */
  @Bindable
  protected boolean mIsNullState;

  protected RulesUnloadedStateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button ctaButton, LinearLayout unloadedStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaButton = ctaButton;
    this.unloadedStateView = unloadedStateView;
  }

  /**
   * Left abstract so the concrete class can set its dirty bit and notify observers along with
   * storing the value.
   */
  public abstract void setIsNullState(boolean isNullState);

  /**
   * Returns the stored value, which can be ahead of the views until the next binding pass runs.
   */
  public boolean getIsNullState() {
    return mIsNullState;
  }

  /**
   * With attachToRoot true the view is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static RulesUnloadedStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RulesUnloadedStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RulesUnloadedStateBinding>inflate(inflater, R.layout.rules_unloaded_state, root, attachToRoot, component);
  }

  @NonNull
  public static RulesUnloadedStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RulesUnloadedStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RulesUnloadedStateBinding>inflate(inflater, R.layout.rules_unloaded_state, null, false, component);
  }

  public static RulesUnloadedStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RulesUnloadedStateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RulesUnloadedStateBinding)bind(component, view, R.layout.rules_unloaded_state);
  }
}
