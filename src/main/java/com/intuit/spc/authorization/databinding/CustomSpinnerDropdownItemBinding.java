/*
 * Binds the single-child custom_spinner_dropdown_item layout, a LinearLayout root wrapping one
 * TypeFacedTextView, so callers reach that text view directly. With only one required view, bind
 * skips the labelled block used by the multi-view bindings and throws inline.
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

@SuppressWarnings("unused")
public final class CustomSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView multilineSpinnerTextView;

  private CustomSpinnerDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView multilineSpinnerTextView) {
    this.rootView = rootView;
    this.multilineSpinnerTextView = multilineSpinnerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; when attachToParent is true it is added with addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself, so a root carrying this id would satisfy the
    // check.
    int id = R.id.multiline_spinner_text_view;
    TypeFacedTextView multilineSpinnerTextView = rootView.findViewById(id);
    if (multilineSpinnerTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new CustomSpinnerDropdownItemBinding((LinearLayout) rootView, multilineSpinnerTextView);
  }
}
