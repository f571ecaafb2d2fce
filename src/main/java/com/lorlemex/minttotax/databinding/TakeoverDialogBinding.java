/*
 * Exposes the close image and the two text views of takeover_dialog through final fields, and
 * gives static ways to inflate that layout or to attach to an existing view of it. All inflate
 * overloads end in DataBindingUtil.inflate with R.layout.takeover_dialog, and both bind overloads
 * end in ViewDataBinding.bind with the same id. The concrete subclass performs the view lookup and
 * fills the fields through the protected constructor.
 */
package com.lorlemex.minttotax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.minttotax.R;

/**
 * Holds the views of takeover_dialog that have ids; it has no bindable variables.
 */
public abstract class TakeoverDialogBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. The text views below follow the same rule, so callers set
   * their text directly, because no binding expression writes to them.
   */
  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView dialogMessage;

  @NonNull
  public final android.widget.TextView dialogTitle;

  /**
   * The parameter order is close, message, title. TakeoverDialogBindingImpl passes slots 3, 2 and
   * 1 of its mapped array in that order.
   */
  protected TakeoverDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView close, android.widget.TextView dialogMessage, android.widget.TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static TakeoverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil.getDefaultComponent(), which is null unless the app installed
    // a default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TakeoverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing a root with attachToRoot true adds the dialog layout to root right away. With false,
    // root only contributes layout params.
    return DataBindingUtil.<TakeoverDialogBinding>inflate(inflater, R.layout.takeover_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TakeoverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TakeoverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, which suits building a dialog's content view before it is
    // shown.
    return DataBindingUtil.<TakeoverDialogBinding>inflate(inflater, R.layout.takeover_dialog, null, false, component);
  }

  public static TakeoverDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TakeoverDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated takeover_dialog, because the cast depends on
    // DataBindingUtil's mapping from that layout id to this binding class.
    return (TakeoverDialogBinding)bind(component, view, R.layout.takeover_dialog);
  }
}
