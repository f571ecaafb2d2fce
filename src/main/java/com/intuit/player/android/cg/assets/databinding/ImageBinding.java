/*
 * Wraps the image layout, a lone ImageView with no children, so imageId and getRoot() return the
 * same view. bind only rejects a null root and casts it, with no ID lookups and no missing-view
 * error.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

/**
 * A view binding for <code>image.xml</code> layout resource.
 * @see R.layout#image
 */
public final class ImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageId;

  private ImageBinding(@NonNull ImageView rootView, @NonNull ImageView imageId) {
    this.rootView = rootView;
    this.imageId = imageId;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachment follows when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view class throws ClassCastException here.
    ImageView imageId = (ImageView) rootView;

    return new ImageBinding((ImageView) rootView, imageId);
  }
}
