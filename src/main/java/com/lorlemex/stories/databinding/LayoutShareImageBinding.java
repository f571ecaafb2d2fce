/*
 * Gives typed access to the AppCompatImageView shareImage, the one view of layout_share_image with
 * an id, and offers the ways to inflate or bind the layout. Overloads lacking a component pass
 * DataBindingUtil's default one; each path ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind, which return the subclass for this layout.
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
 * Holds the views of layout_share_image that have ids; it has no bindable variables.
 */
public abstract class LayoutShareImageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView shareImage;

  protected LayoutShareImageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.appcompat.widget.AppCompatImageView shareImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareImage = shareImage;
  }

  @NonNull
  public static LayoutShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root the new view gets the parent's layout params; attachToRoot true also
    // adds it to that parent.
    return DataBindingUtil.<LayoutShareImageBinding>inflate(inflater, R.layout.layout_share_image, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached; the caller adds the returned root to a parent to show it.
    return DataBindingUtil.<LayoutShareImageBinding>inflate(inflater, R.layout.layout_share_image, null, false, component);
  }

  public static LayoutShareImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutShareImageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated layout_share_image for this cast to hold.
    return (LayoutShareImageBinding)bind(component, view, R.layout.layout_share_image);
  }
}
