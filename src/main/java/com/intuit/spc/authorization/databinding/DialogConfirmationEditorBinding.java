/*
 * Binds dialog_confirmation_editor, a LinearLayout holding a PhoneInputView, a password field with
 * its label and container, and a labelled Spinner for a verification method. inflate produces the
 * tree and passes it to bind, which looks up the six children in declaration order, leaves the
 * labelled block at the first null and throws a NullPointerException naming that id. A returned
 * binding therefore has all six fields set; bind checks presence, not visibility, so hidden views
 * still count as found.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;

@SuppressWarnings("unused")
public final class DialogConfirmationEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedEditText passwordET;

  @NonNull
  public final LinearLayout phoneEditorPasswordLayout;

  @NonNull
  public final PhoneInputView phoneInputView;

  @NonNull
  public final TypeFacedTextView verifyMethodLabel;

  @NonNull
  public final Spinner verifyMethodSpinner;

  @NonNull
  public final TypeFacedTextView wbPasswordTV;

  private DialogConfirmationEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedEditText passwordET, @NonNull LinearLayout phoneEditorPasswordLayout,
      @NonNull PhoneInputView phoneInputView, @NonNull TypeFacedTextView verifyMethodLabel,
      @NonNull Spinner verifyMethodSpinner, @NonNull TypeFacedTextView wbPasswordTV) {
    this.rootView = rootView;
    this.passwordET = passwordET;
    this.phoneEditorPasswordLayout = phoneEditorPasswordLayout;
    this.phoneInputView = phoneInputView;
    this.verifyMethodLabel = verifyMethodLabel;
    this.verifyMethodSpinner = verifyMethodSpinner;
    this.wbPasswordTV = wbPasswordTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at inflation time; attachment happens in the addView
    // step, which dereferences parent, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_confirmation_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationEditorBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Example: a layout lacking verify_method_spinner passes the first four checks, breaks at the
    // fifth, and the message names verify_method_spinner; wb_password_TV is never looked up.
    missingId: {
      id = R.id.password_ET;
      TypeFacedEditText passwordET = rootView.findViewById(id);
      if (passwordET == null) {
        break missingId;
      }

      id = R.id.phone_editor_password_Layout;
      LinearLayout phoneEditorPasswordLayout = rootView.findViewById(id);
      if (phoneEditorPasswordLayout == null) {
        break missingId;
      }

      id = R.id.phone_input_view;
      // findViewById's generic result is cast to PhoneInputView on assignment, so a view with this
      // id but another class fails with ClassCastException.
      PhoneInputView phoneInputView = rootView.findViewById(id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.verify_method_label;
      TypeFacedTextView verifyMethodLabel = rootView.findViewById(id);
      if (verifyMethodLabel == null) {
        break missingId;
      }

      id = R.id.verify_method_spinner;
      Spinner verifyMethodSpinner = rootView.findViewById(id);
      if (verifyMethodSpinner == null) {
        break missingId;
      }

      id = R.id.wb_password_TV;
      TypeFacedTextView wbPasswordTV = rootView.findViewById(id);
      if (wbPasswordTV == null) {
        break missingId;
      }

      // The root cast runs last, after every child lookup has succeeded.
      return new DialogConfirmationEditorBinding((LinearLayout) rootView, passwordET,
          phoneEditorPasswordLayout, phoneInputView, verifyMethodLabel, verifyMethodSpinner,
          wbPasswordTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
