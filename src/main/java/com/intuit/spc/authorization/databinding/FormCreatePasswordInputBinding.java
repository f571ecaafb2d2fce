/*
 * Gives typed, non-null references to the views of the form_create_password_input layout. Either
 * inflate overload inflates the layout and passes its root to bind, and bind can also be called on
 * a root that is already inflated. bind resolves every required child by ID before it builds the
 * object, and the final fields do not change after that.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FormCreatePasswordInputBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot. bind casts its argument to LinearLayout only
   * after all five lookups succeed, so a root of another type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView labelTextView;

  @NonNull
  public final TypeFacedEditText passwordEditText;

  @NonNull
  public final LinearLayout passwordRulesLayout;

  @NonNull
  public final LinearLayout passwordRulesListLayout;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  private FormCreatePasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView labelTextView, @NonNull TypeFacedEditText passwordEditText,
      @NonNull LinearLayout passwordRulesLayout, @NonNull LinearLayout passwordRulesListLayout,
      @NonNull TextInputLayout passwordTextInputLayout) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.passwordEditText = passwordEditText;
    this.passwordRulesLayout = passwordRulesLayout;
    this.passwordRulesListLayout = passwordRulesListLayout;
    this.passwordTextInputLayout = passwordTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCreatePasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCreatePasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached, because an attached inflate would return the parent instead
    // of the new root that bind needs. The parent is still passed so that it supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.form_create_password_input, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCreatePasswordInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one leaves the block
    // and its ID is reported below.
    int id;
    missingId: {
      id = R.id.labelTextView;
      TypeFacedTextView labelTextView = rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TypeFacedEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordRulesLayout;
      LinearLayout passwordRulesLayout = rootView.findViewById(id);
      if (passwordRulesLayout == null) {
        break missingId;
      }

      id = R.id.passwordRulesListLayout;
      LinearLayout passwordRulesListLayout = rootView.findViewById(id);
      if (passwordRulesListLayout == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = rootView.findViewById(id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      return new FormCreatePasswordInputBinding((LinearLayout) rootView, labelTextView,
          passwordEditText, passwordRulesLayout, passwordRulesListLayout, passwordTextInputLayout);
    }
    // id still holds the ID of the lookup that failed. For example, if labelTextView is found but
    // passwordEditText is not, id is R.id.passwordEditText and the message ends with its name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
