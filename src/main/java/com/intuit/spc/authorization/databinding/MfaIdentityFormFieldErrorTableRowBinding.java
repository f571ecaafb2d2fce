/*
 * Binds a single error row whose root is a LinearLayout holding one text view. bind accepts either
 * a freshly inflated root or an existing one, looks up the text view by ID, and throws a
 * NullPointerException naming that ID if it is absent. The root is exposed both through getRoot
 * and as mfaIdentityFormFieldErrorTableRow. The two-argument inflate lets the caller decide
 * whether the row is added to parent.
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

public final class MfaIdentityFormFieldErrorTableRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind sets both from the root itself.
   */
  @NonNull
  public final LinearLayout mfaIdentityFormFieldErrorTableRow;

  @NonNull
  public final TypeFacedTextView mfaIdentityFormFieldErrorTextView;

  private MfaIdentityFormFieldErrorTableRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mfaIdentityFormFieldErrorTableRow,
      @NonNull TypeFacedTextView mfaIdentityFormFieldErrorTextView) {
    this.rootView = rootView;
    this.mfaIdentityFormFieldErrorTableRow = mfaIdentityFormFieldErrorTableRow;
    this.mfaIdentityFormFieldErrorTextView = mfaIdentityFormFieldErrorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaIdentityFormFieldErrorTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaIdentityFormFieldErrorTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only sets its layout parameters; it is added to
    // parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.mfa_identity_form_field_error_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaIdentityFormFieldErrorTableRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout mfaIdentityFormFieldErrorTableRow = (LinearLayout) rootView;

      id = R.id.mfa_identity_form_field_error_text_view;
      TypeFacedTextView mfaIdentityFormFieldErrorTextView = rootView.findViewById(id);
      if (mfaIdentityFormFieldErrorTextView == null) {
        break missingId;
      }

      return new MfaIdentityFormFieldErrorTableRowBinding((LinearLayout) rootView, mfaIdentityFormFieldErrorTableRow, mfaIdentityFormFieldErrorTextView);
    }
    // Reached only when the text view was not found; id still holds its ID, which is resolved to a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
