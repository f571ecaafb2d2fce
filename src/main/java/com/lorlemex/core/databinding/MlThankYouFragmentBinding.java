/*
 * Exposes the thank-you screen's title and description texts and its go-to-overview and
 * save-to-calendar Buttons as public final fields, set once through the protected constructor.
 * Static factories inflate R.layout.ml_thank_you_fragment or bind an existing root to it through
 * the data binding library, defaulting the component when none is passed.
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
 * Binding for ml_thank_you_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlThankYouFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView descriptionView;

  @NonNull
  public final android.widget.Button gotoOverview;

  @NonNull
  public final android.widget.Button saveToCalendar;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * The order is description, overview button, calendar button, title; title and description share
   * the TextView type, so a subclass that swapped them would compile and bind each field to the
   * other view.
   */
  protected MlThankYouFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView descriptionView, android.widget.Button gotoOverview, android.widget.Button saveToCalendar, android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionView;
    this.gotoOverview = gotoOverview;
    this.saveToCalendar = saveToCalendar;
    this.titleView = titleView;
  }

  @NonNull
  public static MlThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlThankYouFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_thank_you_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MlThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MlThankYouFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_thank_you_fragment, null, false, component);
  }

  public static MlThankYouFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of an inflated ml_thank_you_fragment; the returned object is cast
   * to this type.
   */
  public static MlThankYouFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlThankYouFragmentBinding) bind(component, view, R.layout.ml_thank_you_fragment);
  }
}
