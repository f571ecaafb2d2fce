/*
 * Binds the input layout: it finds a ValidatedEditText and two FrameLayout containers under a
 * ConstraintLayout root and keeps them in final fields. inflate creates the view tree and hands
 * its root to bind, and bind can also be used on a root inflated elsewhere. A missing child stops
 * binding with a NullPointerException that names its id.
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
import com.intuit.player.android.cg.assets.input.ValidatedEditText;

public final class InputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with this id must be a ValidatedEditText or a subclass, since findViewById's generic
   * result is assigned to this type in bind.
   */
  @NonNull
  public final ValidatedEditText inputField;

  @NonNull
  public final FrameLayout inputLabelContainer;

  @NonNull
  public final FrameLayout inputValidationContainer;

  private InputBinding(@NonNull ConstraintLayout rootView, @NonNull ValidatedEditText inputField,
      @NonNull FrameLayout inputLabelContainer,
      @NonNull FrameLayout inputValidationContainer) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputLabelContainer = inputLabelContainer;
    this.inputValidationContainer = inputValidationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the root is added to parent in the
    // branch below, before binding. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order field, label, validation, and id is updated before each one. When
    // more than one child is missing, the first in this order is the one reported.
    missingId: {
      id = R.id.input_field;
      ValidatedEditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.input_label_container;
      FrameLayout inputLabelContainer = rootView.findViewById(id);
      if (inputLabelContainer == null) {
        break missingId;
      }

      id = R.id.input_validation_container;
      FrameLayout inputValidationContainer = rootView.findViewById(id);
      if (inputValidationContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found.
      return new InputBinding((ConstraintLayout) rootView, inputField, inputLabelContainer,
          inputValidationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
