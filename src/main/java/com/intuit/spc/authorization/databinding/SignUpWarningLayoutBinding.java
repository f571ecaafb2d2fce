/*
 * Binds sign_up_warning_layout, whose root is a LinearLayout holding an error text view and a
 * suggestion button. It follows the same path as the other bindings here: inflate loads the
 * layout, and bind checks the two child ids and either builds the object or throws, naming the
 * first missing id.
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
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class SignUpWarningLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView editTextErrorLayoutTextView;

  @NonNull
  public final TypeFacedButton suggestedEmailButton;

  /**
   * Refers to the same object as rootView, since bind fills both from the cast root; this public
   * field gives callers the root under the layout's own name.
   */
  @NonNull
  public final LinearLayout warningLayout;

  private SignUpWarningLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView editTextErrorLayoutTextView,
      @NonNull TypeFacedButton suggestedEmailButton, @NonNull LinearLayout warningLayout) {
    this.rootView = rootView;
    this.editTextErrorLayoutTextView = editTextErrorLayoutTextView;
    this.suggestedEmailButton = suggestedEmailButton;
    this.warningLayout = warningLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpWarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpWarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and addView follows, so that bind works on the layout root rather
    // than on the parent.
    View root = inflater.inflate(R.layout.sign_up_warning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpWarningLayoutBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so the error can name it.
    int id;
    missingId: {
      id = R.id.edit_text_error_layout_text_view;
      TypeFacedTextView editTextErrorLayoutTextView = rootView.findViewById(id);
      if (editTextErrorLayoutTextView == null) {
        break missingId;
      }

      id = R.id.suggested_email_Button;
      TypeFacedButton suggestedEmailButton = rootView.findViewById(id);
      if (suggestedEmailButton == null) {
        break missingId;
      }

      // No lookup is done here because this layout is the root itself. The cast cannot report a
      // missing id; it throws ClassCastException instead if the root is not a LinearLayout.
      LinearLayout warningLayout = (LinearLayout) rootView;

      return new SignUpWarningLayoutBinding((LinearLayout) rootView, editTextErrorLayoutTextView,
          suggestedEmailButton, warningLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
