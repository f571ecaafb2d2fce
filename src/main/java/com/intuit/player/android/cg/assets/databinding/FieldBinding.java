/*
 * Binds the field layout's input and label frames to typed fields over a ConstraintLayout root.
 * inflate builds the tree, and bind checks both children by ID, throwing with the first missing
 * view's resource name. Otherwise the wrapper hands out the views directly.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

/**
 * A view binding for <code>field.xml</code> layout resource.
 * @see R.layout#field
 */
public final class FieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout input;

  @NonNull
  public final FrameLayout label;

  private FieldBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout input,
      @NonNull FrameLayout label) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Params come from the parent without attaching; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldBinding bind(@NonNull View rootView) {
    int id;
    // input is checked before label, so a layout missing both reports the input ID.
    missingId: {
      id = R.id.input;
      FrameLayout input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label;
      FrameLayout label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Both lookups passed, so only a root of another class can still fail here, with
      // ClassCastException.
      return new FieldBinding((ConstraintLayout) rootView, input, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
