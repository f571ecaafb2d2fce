/*
 * Binds the view_validated_edit_text layout, whose ConstraintLayout root holds an edit text, a
 * label, and an error area made of a RelativeLayout, a Space and an error text view. inflate
 * creates the tree and passes the root to bind, which finds the five child views in a fixed order.
 * The holder is built only once all five are present. Any absent view ends the lookup at that
 * point and produces an exception naming it.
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

public final class ViewValidatedEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypeFacedEditText editText;

  @NonNull
  public final RelativeLayout errorLayout;

  /**
   * This field is typed as Space, so findViewById must return a Space for this id, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final Space errorLayoutAlignmentHelper;

  @NonNull
  public final TypeFacedTextView errorTextView;

  @NonNull
  public final TypeFacedTextView labelTextView;

  private ViewValidatedEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFacedEditText editText, @NonNull RelativeLayout errorLayout,
      @NonNull Space errorLayoutAlignmentHelper, @NonNull TypeFacedTextView errorTextView,
      @NonNull TypeFacedTextView labelTextView) {
    this.rootView = rootView;
    this.editText = editText;
    this.errorLayout = errorLayout;
    this.errorLayoutAlignmentHelper = errorLayoutAlignmentHelper;
    this.errorTextView = errorTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValidatedEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValidatedEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the single addView below decides attachment.
    // Passing attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_validated_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValidatedEditTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id set to the view that was not found.
    int id;
    // Lookups run in the order editText, errorLayout, errorLayoutAlignmentHelper, errorTextView,
    // labelTextView, and the first missing view stops the rest. Example: a tree lacking both
    // errorLayout and labelTextView fails on errorLayout, and labelTextView is never searched.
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

      // This cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewValidatedEditTextBinding((ConstraintLayout) rootView, editText, errorLayout,
          errorLayoutAlignmentHelper, errorTextView, labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
