/*
 * Gives a typed handle on the bulk_update_bottom_bar layout: a ConstraintLayout root and three
 * TextViews named recategorize, editTags and moreOptions, with no bindable variables. Its static
 * inflate and bind methods give the layout id to DataBindingUtil, which builds the concrete
 * subclass. Callers then use the public final fields to attach listeners or change the views.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class BulkUpdateBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomNavigationLayout;

  @NonNull
  public final TextView editTags;

  @NonNull
  public final TextView moreOptions;

  @NonNull
  public final TextView recategorize;

  /**
   * The subclass passes its slot 0, 2, 3 and 1 views to these parameters, in that order.
   */
  protected BulkUpdateBottomBarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomNavigationLayout, TextView editTags,
      TextView moreOptions, TextView recategorize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.editTags = editTags;
    this.moreOptions = moreOptions;
    this.recategorize = recategorize;
  }

  @NonNull
  public static BulkUpdateBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is false, the caller adds the root to a parent.
    return DataBindingUtil.<BulkUpdateBottomBarBinding>inflate(inflater, R.layout.bulk_update_bottom_bar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BulkUpdateBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root is returned detached.
    return DataBindingUtil.<BulkUpdateBottomBarBinding>inflate(inflater, R.layout.bulk_update_bottom_bar, null, false, bindingComponent);
  }

  /**
   * The view must be the root of bulk_update_bottom_bar for the cast to hold.
   */
  public static BulkUpdateBottomBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BulkUpdateBottomBarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (BulkUpdateBottomBarBinding)bind(bindingComponent, view, R.layout.bulk_update_bottom_bar);
  }
}
