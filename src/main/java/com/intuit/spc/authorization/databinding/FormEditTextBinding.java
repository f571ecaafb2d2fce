/*
 * Binds the form_edit_text layout to final, non-null fields for its edit text, its label and its
 * error views. The inflate overloads inflate the layout and defer to bind. bind looks up the five
 * children by ID and either returns a filled instance or throws, naming the first child that is
 * absent.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FormEditTextBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the root of the
   * layout must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedEditText editText;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final Space errorLayoutAlignmentHelper;

  @NonNull
  public final TypeFacedTextView errorTextView;

  @NonNull
  public final TypeFacedTextView labelTextView;

  private FormEditTextBinding(@NonNull LinearLayout rootView, @NonNull TypeFacedEditText editText,
      @NonNull RelativeLayout errorLayout, @NonNull Space errorLayoutAlignmentHelper,
      @NonNull TypeFacedTextView errorTextView, @NonNull TypeFacedTextView labelTextView) {
    this.rootView = rootView;
    this.editText = editText;
    this.errorLayout = errorLayout;
    this.errorLayoutAlignmentHelper = errorLayoutAlignmentHelper;
    this.errorTextView = errorTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from XML are not resolved against a
    // container and the view is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because an attached inflate returns the parent instead of the new
    // root. When attaching is requested, the root is added to parent afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.form_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one leaves the block
    // and its ID is reported below.
    int id;
    missingId: {
      id = R.id.editText;
      TypeFacedEditText editText = rootView.findViewById(id);
      if (editText == null) {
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

      id = R.id.errorTextView;
      TypeFacedTextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TypeFacedTextView labelTextView = rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups have found a view.
      return new FormEditTextBinding((LinearLayout) rootView, editText, errorLayout,
          errorLayoutAlignmentHelper, errorTextView, labelTextView);
    }
    // When several views are missing, the one reported is the first in lookup order. For example,
    // with errorLayout and labelTextView both absent, errorLayout is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
