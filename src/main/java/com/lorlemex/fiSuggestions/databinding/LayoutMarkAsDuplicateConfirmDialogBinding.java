/*
 * Gives typed access to the three views of layout_mark_as_duplicate_confirm_dialog that carry ids:
 * a cancel button, a content text view, and a mark-as-duplicate button. Static methods inflate
 * that layout or attach to a view already inflated from it. Every overload reaches DataBindingUtil
 * with R.layout.layout_mark_as_duplicate_confirm_dialog, and the default binding component is
 * supplied when the caller passes none. A subclass resolves the views and passes them to the
 * protected constructor, which keeps them in public final fields.
 */
package com.lorlemex.fiSuggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.fiSuggestions.R;

/**
 * Holds the views of layout_mark_as_duplicate_confirm_dialog that have ids; it has no bindable variables.
 */
public abstract class LayoutMarkAsDuplicateConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button cancelBtn;

  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.Button markAsDuplicateBtn;

  /**
   * Each view must be found before this call, because the fields are final and declared non-null.
   */
  protected LayoutMarkAsDuplicateConfirmDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button cancelBtn, android.widget.TextView content, android.widget.Button markAsDuplicateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.content = content;
    this.markAsDuplicateBtn = markAsDuplicateBtn;
  }

  /**
   * Delegates with the default component. With attachToRoot true the view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static LayoutMarkAsDuplicateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMarkAsDuplicateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutMarkAsDuplicateConfirmDialogBinding>inflate(inflater, R.layout.layout_mark_as_duplicate_confirm_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned view to a
   * container itself.
   */
  @NonNull
  public static LayoutMarkAsDuplicateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMarkAsDuplicateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutMarkAsDuplicateConfirmDialogBinding>inflate(inflater, R.layout.layout_mark_as_duplicate_confirm_dialog, null, false, component);
  }

  public static LayoutMarkAsDuplicateConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from layout_mark_as_duplicate_confirm_dialog, since the
   * superclass bind resolves the binding by that layout id.
   */
  public static LayoutMarkAsDuplicateConfirmDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutMarkAsDuplicateConfirmDialogBinding)bind(component, view, R.layout.layout_mark_as_duplicate_confirm_dialog);
  }
}
