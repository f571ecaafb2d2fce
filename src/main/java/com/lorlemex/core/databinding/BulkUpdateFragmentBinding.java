/*
 * Holds typed handles to the views of the bulk_update_fragment layout and offers static ways to
 * create or attach a binding for it. Each inflate overload without a component passes
 * DataBindingUtil's default component. Every inflate path ends in DataBindingUtil.inflate with
 * R.layout.bulk_update_fragment, and the result is cast to this type. The bind overloads instead
 * wrap a view already inflated from that layout. All fields are final and set once by the
 * protected constructor, so a binding keeps the same views for its whole life.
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
 * Binding for bulk_update_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class BulkUpdateFragmentBinding extends ViewDataBinding {
  /**
   * A binding for the included bottom bar layout, not a plain view; its views are reached through
   * this object.
   */
  @NonNull
  public final BulkUpdateBottomBarBinding bottomNavigationBar;

  @NonNull
  public final android.widget.TextView bulkUpdateSelectAll;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final android.widget.ImageView leftAction;

  @NonNull
  public final android.widget.FrameLayout loader;

  @NonNull
  public final android.widget.FrameLayout parentContainer;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Subclasses must pass the views in exactly this parameter order; _localFieldCount is how many
   * observable fields the base class tracks.
   */
  protected BulkUpdateFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      BulkUpdateBottomBarBinding bottomNavigationBar,
      android.widget.TextView bulkUpdateSelectAll,
      android.widget.FrameLayout fragmentContainer,
      android.widget.ImageView leftAction,
      android.widget.FrameLayout loader,
      android.widget.FrameLayout parentContainer,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationBar = bottomNavigationBar;
    this.bulkUpdateSelectAll = bulkUpdateSelectAll;
    this.fragmentContainer = fragmentContainer;
    this.leftAction = leftAction;
    this.loader = loader;
    this.parentContainer = parentContainer;
    this.title = title;
  }

  @NonNull
  public static BulkUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (BulkUpdateFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.bulk_update_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BulkUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false inflates the root detached, so the caller must add it
    // to a view hierarchy.
    return (BulkUpdateFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.bulk_update_fragment, null, false, component);
  }

  public static BulkUpdateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BulkUpdateFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a bulk_update_fragment layout, since the binding class is
    // looked up by that layout id.
    return (BulkUpdateFragmentBinding) bind(component, view, R.layout.bulk_update_fragment);
  }
}
