/*
 * Wraps the composite layout, whose root LinearLayout is its only bound view, so the composite
 * field and getRoot() return the same object. Unlike the bindings with children, bind needs no ID
 * lookups and only guards against a null root.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

/**
 * A view binding for <code>composite.xml</code> layout resource.
 * @see R.layout#composite
 */
public final class CompositeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout composite;

  private CompositeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout composite) {
    this.rootView = rootView;
    this.composite = composite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompositeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompositeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.composite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositeBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the missing-ID path used elsewhere, since there are
    // no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout composite = (LinearLayout) rootView;

    return new CompositeBinding((LinearLayout) rootView, composite);
  }
}
