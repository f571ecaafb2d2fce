/*
 * Declares the binding type for image_story_view, exposing its AppCompatImageView as image. The
 * inflate overloads differ only in whether a parent and attach flag are given and whether a
 * DataBindingComponent is supplied; a missing component becomes DataBindingUtil's default. bind
 * wraps an existing view and relies on the mapper accepting its layout/image_story_view_0 tag.
 */
package com.intuit.storieslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.storieslib.R;

public abstract class ImageStoryViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  protected ImageStoryViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ImageStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ImageStoryViewBinding>inflate(inflater, R.layout.image_story_view, root, attachToRoot, component);
  }

  @NonNull
  public static ImageStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the layout attributes on the XML root are ignored by
    // LayoutInflater until the caller adds the view to a container.
    return DataBindingUtil.<ImageStoryViewBinding>inflate(inflater, R.layout.image_story_view, null, false, component);
  }

  public static ImageStoryViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImageStoryViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // A view inflated from a different layout carries another tag and makes the mapper throw
    // IllegalArgumentException instead of returning a binding.
    return (ImageStoryViewBinding)bind(component, view, R.layout.image_story_view);
  }
}
