/*
 * Holds typed handles to the edit text view and the gotIt button of the bulk_update_walkthrough
 * layout, and offers static ways to create or attach a binding for it. Inflate overloads without a
 * component pass DataBindingUtil's default component. Every inflate path ends in
 * DataBindingUtil.inflate with this layout id and casts the result to this type, while bind wraps
 * a view already inflated from the layout.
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
 * Binding for bulk_update_walkthrough: the layout declares no variables; it exposes the views with ids.
 */
public abstract class BulkUpdateWalkthroughBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView edit;

  @NonNull
  public final android.widget.Button gotIt;

  /**
   * Subclasses pass edit then gotIt; both fields are final and fixed for the binding's life.
   */
  protected BulkUpdateWalkthroughBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView edit,
      android.widget.Button gotIt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.gotIt = gotIt;
  }

  @NonNull
  public static BulkUpdateWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (BulkUpdateWalkthroughBinding) DataBindingUtil.inflate(inflater, R.layout.bulk_update_walkthrough, root, attachToRoot, component);
  }

  @NonNull
  public static BulkUpdateWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached root for the caller to place.
    return (BulkUpdateWalkthroughBinding) DataBindingUtil.inflate(inflater, R.layout.bulk_update_walkthrough, null, false, component);
  }

  public static BulkUpdateWalkthroughBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BulkUpdateWalkthroughBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a bulk_update_walkthrough layout, as the binding class is found
    // by that layout id.
    return (BulkUpdateWalkthroughBinding) bind(component, view, R.layout.bulk_update_walkthrough);
  }
}
