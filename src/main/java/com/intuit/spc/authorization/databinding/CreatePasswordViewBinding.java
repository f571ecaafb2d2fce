/*
 * Binds the create_password_view layout: a LinearLayout root with two password entry fields, their
 * labels, a TextInputLayout around the first field and two LinearLayout containers for password
 * rules. inflate builds the view tree and delegates to bind, which checks eight child ids in a
 * fixed order and aborts on the first null with a NullPointerException carrying that id's resource
 * name. Only when all eight exist does it call the private constructor, so every public field of a
 * returned binding is non-null.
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

@SuppressWarnings("unused")
public final class CreatePasswordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedEditText confirmPasswordEditText;

  @NonNull
  public final LinearLayout confirmPasswordLayout;

  @NonNull
  public final TypeFacedTextView confirmPasswordTV;

  /**
   * Found by its own id, independently of passwordEditText, so how the two are nested in the
   * layout does not affect either lookup.
   */
  @NonNull
  public final TextInputLayout passwordEditLayout;

  @NonNull
  public final TypeFacedEditText passwordEditText;

  @NonNull
  public final LinearLayout passwordRulesLayout;

  @NonNull
  public final LinearLayout passwordRulesTVLayout;

  @NonNull
  public final TypeFacedTextView passwordTV;

  private CreatePasswordViewBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedEditText confirmPasswordEditText,
      @NonNull LinearLayout confirmPasswordLayout, @NonNull TypeFacedTextView confirmPasswordTV,
      @NonNull TextInputLayout passwordEditLayout, @NonNull TypeFacedEditText passwordEditText,
      @NonNull LinearLayout passwordRulesLayout, @NonNull LinearLayout passwordRulesTVLayout,
      @NonNull TypeFacedTextView passwordTV) {
    this.rootView = rootView;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.confirmPasswordTV = confirmPasswordTV;
    this.passwordEditLayout = passwordEditLayout;
    this.passwordEditText = passwordEditText;
    this.passwordRulesLayout = passwordRulesLayout;
    this.passwordRulesTVLayout = passwordRulesTVLayout;
    this.passwordTV = passwordTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly; false
    // returns a detached root that the caller must add itself.
    View root = inflater.inflate(R.layout.create_password_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePasswordViewBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Lookup order fixes which id is reported: with both confirm_password_edit_text and
    // password_TV absent, the exception names confirm_password_edit_text because the block exits
    // at the first check.
    missingId: {
      id = R.id.confirm_password_edit_text;
      TypeFacedEditText confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      // R.id constants are shared across all layouts, so an id that exists elsewhere but is absent
      // from this tree compiles fine and only fails here at runtime.
      id = R.id.confirmPassword_Layout;
      LinearLayout confirmPasswordLayout = rootView.findViewById(id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.confirmPassword_TV;
      TypeFacedTextView confirmPasswordTV = rootView.findViewById(id);
      if (confirmPasswordTV == null) {
        break missingId;
      }

      id = R.id.password_edit_layout;
      TextInputLayout passwordEditLayout = rootView.findViewById(id);
      if (passwordEditLayout == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TypeFacedEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_rules_Layout;
      LinearLayout passwordRulesLayout = rootView.findViewById(id);
      if (passwordRulesLayout == null) {
        break missingId;
      }

      id = R.id.password_rules_TV_Layout;
      LinearLayout passwordRulesTVLayout = rootView.findViewById(id);
      if (passwordRulesTVLayout == null) {
        break missingId;
      }

      id = R.id.password_TV;
      TypeFacedTextView passwordTV = rootView.findViewById(id);
      if (passwordTV == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all eight lookups pass.
      return new CreatePasswordViewBinding((LinearLayout) rootView, confirmPasswordEditText,
          confirmPasswordLayout, confirmPasswordTV, passwordEditLayout, passwordEditText,
          passwordRulesLayout, passwordRulesTVLayout, passwordTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
