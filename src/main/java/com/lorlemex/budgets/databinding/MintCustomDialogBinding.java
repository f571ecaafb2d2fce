/*
 * Gives typed access to the custom dialog layout's progress bar and title, and provides the ways
 * to create it. A concrete subclass calls the constructor with the views it found. The inflate
 * overloads load R.layout.mint_custom_dialog through DataBindingUtil. Where an argument is left
 * out, they fill in the default component or inflate detached. bind wraps a view that was already
 * inflated from that layout.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class MintCustomDialogBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar cpPbar;

  @NonNull
  public final TextView cpTitle;

  protected MintCustomDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar cpPbar, TextView cpTitle) {
    // The base class keeps the component, the root and the count of tracked observables;
    // MintCustomDialogBindingImpl passes 0 for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.cpPbar = cpPbar;
    this.cpTitle = cpTitle;
  }

  @NonNull
  public static MintCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintCustomDialogBinding>inflate(inflater, R.layout.mint_custom_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MintCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The root is inflated without a parent and not attached, so the caller must add it to a view
    // tree itself.
    return DataBindingUtil.<MintCustomDialogBinding>inflate(inflater, R.layout.mint_custom_dialog, null, false, component);
  }

  public static MintCustomDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCustomDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id selects which binding class data binding builds for the view.
    return (MintCustomDialogBinding)bind(component, view, R.layout.mint_custom_dialog);
  }
}
