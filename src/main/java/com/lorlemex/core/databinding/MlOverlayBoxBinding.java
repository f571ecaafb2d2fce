/*
 * Gives callers typed access to the three id-carrying views of ml_overlay_box and static ways to
 * obtain a binding. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.ml_overlay_box, and each bind overload ends in ViewDataBinding.bind with the same id.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent(), and a concrete
 * subclass calls the protected constructor with views it found in the tree.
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
 * Binding for ml_overlay_box: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlOverlayBoxBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvMlOverlayDescription;

  @NonNull
  public final android.widget.Button btnMlOverlayScheduleNow;

  @NonNull
  public final android.widget.Button btnMlOverlayMayBeLater;

  /**
   * Views arrive in the order description, schedule-now button, maybe-later button; a subclass
   * that swapped the two Button arguments would still compile and bind each field to the other
   * button.
   */
  protected MlOverlayBoxBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvMlOverlayDescription,
      android.widget.Button btnMlOverlayScheduleNow,
      android.widget.Button btnMlOverlayMayBeLater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMlOverlayDescription = tvMlOverlayDescription;
    this.btnMlOverlayScheduleNow = btnMlOverlayScheduleNow;
    this.btnMlOverlayMayBeLater = btnMlOverlayMayBeLater;
  }

  @NonNull
  public static MlOverlayBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlOverlayBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlOverlayBoxBinding) DataBindingUtil.inflate(inflater, R.layout.ml_overlay_box, root, attachToRoot, component);
  }

  @NonNull
  public static MlOverlayBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlOverlayBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false means the returned root is attached nowhere, and LayoutInflater
    // drops the layout_ attributes declared on the root element because there is no parent to
    // build params from.
    return (MlOverlayBoxBinding) DataBindingUtil.inflate(inflater, R.layout.ml_overlay_box, null, false, component);
  }

  public static MlOverlayBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlOverlayBoxBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlOverlayBoxBinding) bind(component, view, R.layout.ml_overlay_box);
  }
}
