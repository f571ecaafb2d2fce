/*
 * Holds typed references to the password input layout: its label, its edit field, and the error
 * row with its text and spacing helper. inflate creates the layout and hands the root to bind,
 * which looks up five children in a fixed order. The binding is built only when all five are
 * present. The root is exposed twice, through getRoot and as phoneMain, and both are the same
 * ConstraintLayout.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class PasswordInputViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypeFacedTextView editTextErrorLayoutTextView;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final Space errorLayoutAlignmentHelper;

  @NonNull
  public final TypeFacedEditText passwordET;

  @NonNull
  public final TypeFacedTextView passwordTV;

  /**
   * The same object as rootView despite its name; no separate lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout phoneMain;

  private PasswordInputViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFacedTextView editTextErrorLayoutTextView, @NonNull RelativeLayout errorLayout,
      @NonNull Space errorLayoutAlignmentHelper, @NonNull TypeFacedEditText passwordET,
      @NonNull TypeFacedTextView passwordTV, @NonNull ConstraintLayout phoneMain) {
    this.rootView = rootView;
    this.editTextErrorLayoutTextView = editTextErrorLayoutTextView;
    this.errorLayout = errorLayout;
    this.errorLayoutAlignmentHelper = errorLayoutAlignmentHelper;
    this.passwordET = passwordET;
    this.passwordTV = passwordTV;
    this.phoneMain = phoneMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens below, so root is this
    // layout's root as bind expects. Setting attachToParent to true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.password_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordInputViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Every lookup stores its id first, so the first missing view in this order is the one
    // reported. With both password_ET and password_TV absent, password_ET is named.
    missingId: {
      id = R.id.edit_text_error_layout_text_view;
      TypeFacedTextView editTextErrorLayoutTextView = rootView.findViewById(id);
      if (editTextErrorLayoutTextView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorLayoutAlignmentHelper;
      Space errorLayoutAlignmentHelper = rootView.findViewById(id);
      if (errorLayoutAlignmentHelper == null) {
        break missingId;
      }

      id = R.id.password_ET;
      TypeFacedEditText passwordET = rootView.findViewById(id);
      if (passwordET == null) {
        break missingId;
      }

      id = R.id.password_TV;
      TypeFacedTextView passwordTV = rootView.findViewById(id);
      if (passwordTV == null) {
        break missingId;
      }

      // Casting assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      ConstraintLayout phoneMain = (ConstraintLayout) rootView;

      return new PasswordInputViewBinding((ConstraintLayout) rootView, editTextErrorLayoutTextView,
          errorLayout, errorLayoutAlignmentHelper, passwordET, passwordTV, phoneMain);
    }
    // The message uses the resolved resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
