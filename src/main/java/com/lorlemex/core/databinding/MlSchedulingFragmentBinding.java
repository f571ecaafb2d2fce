/*
 * Gives typed access to the scheduling screen's DatePicker, slots label, slots RecyclerView and
 * continue Button, and exposes static inflate and bind factories for
 * R.layout.ml_scheduling_fragment. Every factory routes through DataBindingUtil or
 * ViewDataBinding.bind, filling in the default component when the caller passes none. The concrete
 * subclass supplies the four views through the protected constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for ml_scheduling_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlSchedulingFragmentBinding extends ViewDataBinding {
  /**
   * Nothing in the binding reads or writes the picked date; callers read it from this view, for
   * example with getYear, getMonth and getDayOfMonth, where the month is zero-based.
   */
  @NonNull
  public final android.widget.DatePicker scheduleDatePicker;

  @NonNull
  public final android.widget.TextView slotsLabel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView slotsRecyclerView;

  @NonNull
  public final android.widget.Button continueButton;

  /**
   * Views are passed in field order; the subclass's slot casts decide which found view lands in
   * each parameter.
   */
  protected MlSchedulingFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.DatePicker scheduleDatePicker,
      android.widget.TextView slotsLabel,
      androidx.recyclerview.widget.RecyclerView slotsRecyclerView,
      android.widget.Button continueButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scheduleDatePicker = scheduleDatePicker;
    this.slotsLabel = slotsLabel;
    this.slotsRecyclerView = slotsRecyclerView;
    this.continueButton = continueButton;
  }

  @NonNull
  public static MlSchedulingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlSchedulingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlSchedulingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_scheduling_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MlSchedulingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlSchedulingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a root with no parent; LayoutInflater drops its layout_ attributes because no parent
    // was available to build params from.
    return (MlSchedulingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_scheduling_fragment, null, false, component);
  }

  public static MlSchedulingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlSchedulingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlSchedulingFragmentBinding) bind(component, view, R.layout.ml_scheduling_fragment);
  }
}
