/*
 * Base binding for setting_toolbar, with no view fields and only static factories that build or
 * attach a binding for that layout. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.setting_toolbar, and each bind overload ends in ViewDataBinding's bind. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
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
 * Binding for setting_toolbar: the layout declares no variables; it exposes the views with ids.
 */
public abstract class SettingToolbarBinding extends ViewDataBinding {
  /**
   * Takes only the component, the root and the observed-field count, since the class stores no
   * views.
   */
  protected SettingToolbarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SettingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the inflated tree to root only when attachToRoot is true. The cast relies on the layout
   * id selecting this binding type.
   */
  @NonNull
  public static SettingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (SettingToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.setting_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static SettingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (SettingToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.setting_toolbar, null, false, component);
  }

  public static SettingToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from setting_toolbar instead of inflating a new one.
   */
  public static SettingToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SettingToolbarBinding) bind(component, view, R.layout.setting_toolbar);
  }
}
