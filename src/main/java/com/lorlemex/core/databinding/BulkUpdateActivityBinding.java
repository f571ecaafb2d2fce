/*
 * Gives a typed handle on the bulk_update_activity layout: its outer LinearLayout and a
 * FrameLayout named landingContainer, with no bindable variables. The static inflate and bind
 * methods pass the layout id to DataBindingUtil, which returns the concrete subclass. The fields
 * are filled once in the constructor and never change.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class BulkUpdateActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bulkUpdateActivityContainer;

  @NonNull
  public final FrameLayout landingContainer;

  /**
   * The subclass passes the two views from fixed slots of its mapped view array, in this order.
   */
  protected BulkUpdateActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bulkUpdateActivityContainer,
      FrameLayout landingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulkUpdateActivityContainer = bulkUpdateActivityContainer;
    this.landingContainer = landingContainer;
  }

  @NonNull
  public static BulkUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, the caller must add the returned root to a parent itself.
    return DataBindingUtil.<BulkUpdateActivityBinding>inflate(inflater, R.layout.bulk_update_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BulkUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the root is not attached to anything.
    return DataBindingUtil.<BulkUpdateActivityBinding>inflate(inflater, R.layout.bulk_update_activity, null, false, bindingComponent);
  }

  /**
   * Expects the root view of bulk_update_activity, because the cast in the two-argument form
   * depends on it.
   */
  public static BulkUpdateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BulkUpdateActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (BulkUpdateActivityBinding)bind(bindingComponent, view, R.layout.bulk_update_activity);
  }
}
