/*
 * Binds edit_text_error_layout, a LinearLayout root around one TypeFacedTextView, exposing that
 * text view as a field. Both inflate overloads end in bind, which checks the one required child
 * and throws a NullPointerException with the id's resource name when it is absent.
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
public final class EditTextErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView editTextErrorLayoutTextView;

  private EditTextErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView editTextErrorLayoutTextView) {
    this.rootView = rootView;
    this.editTextErrorLayoutTextView = editTextErrorLayoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself for bind; if it returned
    // parent instead, the LinearLayout cast in bind could fail.
    View root = inflater.inflate(R.layout.edit_text_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextErrorLayoutBinding bind(@NonNull View rootView) {
    // The lookup searches the root and all its descendants, so the text view may sit at any depth.
    int id = R.id.edit_text_error_layout_text_view;
    TypeFacedTextView editTextErrorLayoutTextView = rootView.findViewById(id);
    if (editTextErrorLayoutTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EditTextErrorLayoutBinding((LinearLayout) rootView, editTextErrorLayoutTextView);
  }
}
