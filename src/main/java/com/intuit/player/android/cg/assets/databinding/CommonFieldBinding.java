/*
 * Binds the common field layout's three frame containers, for the field, its label and its
 * validation, to typed fields on a wrapper around the ConstraintLayout root. inflate builds the
 * tree, and bind looks up each child by ID. If any child is missing, bind throws and names the
 * first absent ID.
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
 * A view binding for <code>common_field.xml</code> layout resource.
 * @see R.layout#common_field
 */
public final class CommonFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout field;

  @NonNull
  public final FrameLayout label;

  @NonNull
  public final FrameLayout validation;

  private CommonFieldBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout field,
      @NonNull FrameLayout label, @NonNull FrameLayout validation) {
    this.rootView = rootView;
    this.field = field;
    this.label = label;
    this.validation = validation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.common_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run field, label, validation, and id tracks the current one so the error names the
    // first gap; for example, a layout with field but no label reports the label ID.
    missingId: {
      id = R.id.field;
      FrameLayout field = rootView.findViewById(id);
      if (field == null) {
        break missingId;
      }

      id = R.id.label;
      FrameLayout label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.validation;
      FrameLayout validation = rootView.findViewById(id);
      if (validation == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong class is
      // reported only for an otherwise complete layout.
      return new CommonFieldBinding((ConstraintLayout) rootView, field, label, validation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
