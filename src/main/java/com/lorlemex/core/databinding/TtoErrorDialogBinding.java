/*
 * Exposes the try-again TextView of the tto_error_dialog layout and the static ways to get a
 * binding for it. Each inflate overload ends in DataBindingUtil.inflate with that layout id, and
 * each bind overload ends in ViewDataBinding.bind with the same id. Overloads missing a component
 * use DataBindingUtil.getDefaultComponent(). The subclass maps the inflated tree and hands the
 * text view to the protected constructor.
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
 * Binding for tto_error_dialog: the layout declares no variables; it exposes the views with ids.
 */
public abstract class TtoErrorDialogBinding extends ViewDataBinding {
  /**
   * Final and assigned once; the subclass takes it from slot 1 of the mapped array, so it is a
   * child of the root, not the root itself.
   */
  @NonNull
  public final android.widget.TextView txtTryAgain;

  protected TtoErrorDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtTryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTryAgain = txtTryAgain;
  }

  @NonNull
  public static TtoErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TtoErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root, when non-null, supplies layout params; attachToRoot decides whether the dialog's view
    // is also added to it.
    return (TtoErrorDialogBinding) DataBindingUtil.inflate(inflater, R.layout.tto_error_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TtoErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TtoErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, layout_ attributes on the layout's root are ignored until the view is
    // attached.
    return (TtoErrorDialogBinding) DataBindingUtil.inflate(inflater, R.layout.tto_error_dialog, null, false, component);
  }

  public static TtoErrorDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TtoErrorDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (TtoErrorDialogBinding) bind(component, view, R.layout.tto_error_dialog);
  }
}
