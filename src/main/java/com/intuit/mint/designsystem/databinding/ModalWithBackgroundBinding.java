/*
 * Gives typed access to the five views with ids in the modal_with_background layout. Every inflate
 * overload ends in DataBindingUtil.inflate with that layout, and bind wraps a view already
 * inflated from it, using the default component when none is given. Each result is cast to this
 * type, and the subclass constructor fills the final view fields.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.mint.designsystem.R;

/**
 * Typed view holder for R.layout.modal_with_background: a modal over a background: logo, title, subtitle and two actions.
 */
public abstract class ModalWithBackgroundBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view found for R.id.logo; the other four fields follow
   * the same rule for their ids.
   */
  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final Button secondaryAction;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0.
   */
  protected ModalWithBackgroundBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView logo, Button primaryAction, Button secondaryAction, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ModalWithBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModalWithBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ModalWithBackgroundBinding)DataBindingUtil.inflate(inflater, R.layout.modal_with_background, root, attachToRoot, component);
  }

  @NonNull
  public static ModalWithBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModalWithBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root to a parent
    // itself.
    return (ModalWithBackgroundBinding)DataBindingUtil.inflate(inflater, R.layout.modal_with_background, null, false, component);
  }

  public static ModalWithBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ModalWithBackgroundBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses the layout id to build the binding for an existing view.
    return (ModalWithBackgroundBinding)bind(component, view, R.layout.modal_with_background);
  }
}
