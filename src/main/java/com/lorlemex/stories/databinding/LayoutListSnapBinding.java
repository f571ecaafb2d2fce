/*
 * Gives typed access to the RecyclerView and title TextView of layout_list_snap and offers the
 * ways to inflate or bind it. Overloads without a component pass DataBindingUtil's default one,
 * and every path ends in DataBindingUtil.inflate or ViewDataBinding.bind, which return the
 * subclass for this layout; nothing here binds data.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Holds the views of layout_list_snap that have ids; it has no bindable variables.
 */
public abstract class LayoutListSnapBinding extends ViewDataBinding {
  /**
   * Holds the RecyclerView with id root_view, not the layout's root, which is the LinearLayout
   * kept by the subclass.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rootView;

  @NonNull
  public final android.widget.TextView title;

  protected LayoutListSnapBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView rootView, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public static LayoutListSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutListSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root lets the inflater give the new view the parent's layout params; attachToRoot
    // true also adds it to that parent.
    return DataBindingUtil.<LayoutListSnapBinding>inflate(inflater, R.layout.layout_list_snap, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutListSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutListSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutListSnapBinding>inflate(inflater, R.layout.layout_list_snap, null, false, component);
  }

  public static LayoutListSnapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutListSnapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated layout_list_snap, or the cast to this type does not
    // hold.
    return (LayoutListSnapBinding)bind(component, view, R.layout.layout_list_snap);
  }
}
