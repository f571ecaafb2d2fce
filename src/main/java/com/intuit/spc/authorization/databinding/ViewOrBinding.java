/*
 * Wraps the view_or layout, which exposes no child views, only its LinearLayout root through
 * getRoot. inflate builds the tree, and bind checks that the root is non-null and casts it.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class ViewOrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewOrBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_or, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrBinding bind(@NonNull View rootView) {
    // No child lookup would dereference a null root, so this null check is what rejects one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ViewOrBinding((LinearLayout) rootView);
  }
}
