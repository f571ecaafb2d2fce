/*
 * Binds the view_confirmation_option_multi_line layout, exposing a label and a value text view
 * under a LinearLayout root. bind looks up the label, then the value, under the root, and builds
 * the holder only when both are present. inflate just creates the tree and defers to bind.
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
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class ViewConfirmationOptionMultiLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView labelTextView;

  @NonNull
  public final TypeFacedTextView valueTextView;

  private ViewConfirmationOptionMultiLineBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView labelTextView, @NonNull TypeFacedTextView valueTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationOptionMultiLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationOptionMultiLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_confirmation_option_multi_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationOptionMultiLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.labelTextView;
      TypeFacedTextView labelTextView = rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      // id is overwritten before each lookup so that a break leaves it naming the view that
      // failed. If both views are absent, the message names labelTextView because it is checked
      // first.
      id = R.id.valueTextView;
      TypeFacedTextView valueTextView = rootView.findViewById(id);
      if (valueTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after both
      // lookups succeed.
      return new ViewConfirmationOptionMultiLineBinding((LinearLayout) rootView, labelTextView,
          valueTextView);
    }
    // Example: a tree that has labelTextView but no valueTextView reaches here with id equal to
    // R.id.valueTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
