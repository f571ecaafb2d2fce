/*
 * Binds the identifier form layout, whose root is a FrameLayout. The form holds an
 * email-or-username input with its text input layout, a phone input view, a tab layout, the form
 * container, a sign-in button and a progress bar. bind searches the root for seven child ids in
 * order and throws, naming the first missing one. rootLayout needs no search because it is taken
 * from the root directly.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;

public final class FragmentSignInIdentifierFirstFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText emailOrUsernameEditText;

  @NonNull
  public final TextInputLayout emailOrUsernameTextInputLayout;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final PhoneInputView identifierPhoneInputView;

  @NonNull
  public final TabLayout identifierTabLayout;

  /**
   * Refers to the same FrameLayout that getRoot returns; bind sets it by casting the root, not by
   * an id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ProgressBar signInProgressBar;

  private FragmentSignInIdentifierFirstFormBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText emailOrUsernameEditText,
      @NonNull TextInputLayout emailOrUsernameTextInputLayout,
      @NonNull LinearLayout formContainer, @NonNull PhoneInputView identifierPhoneInputView,
      @NonNull TabLayout identifierTabLayout, @NonNull FrameLayout rootLayout,
      @NonNull Button signInButton, @NonNull ProgressBar signInProgressBar) {
    this.rootView = rootView;
    this.emailOrUsernameEditText = emailOrUsernameEditText;
    this.emailOrUsernameTextInputLayout = emailOrUsernameTextInputLayout;
    this.formContainer = formContainer;
    this.identifierPhoneInputView = identifierPhoneInputView;
    this.identifierTabLayout = identifierTabLayout;
    this.rootLayout = rootLayout;
    this.signInButton = signInButton;
    this.signInProgressBar = signInProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInIdentifierFirstFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is attached to nothing and gets no parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInIdentifierFirstFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; addView below attaches instead and requires
    // parent to be non-null when it is true.
    View root = inflater.inflate(R.layout.fragment_sign_in_identifier_first_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInIdentifierFirstFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of the block with id set to that lookup's id, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.emailOrUsernameEditText;
      TextInputEditText emailOrUsernameEditText = rootView.findViewById(id);
      if (emailOrUsernameEditText == null) {
        break missingId;
      }

      id = R.id.emailOrUsernameTextInputLayout;
      TextInputLayout emailOrUsernameTextInputLayout = rootView.findViewById(id);
      if (emailOrUsernameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = rootView.findViewById(id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.identifierPhoneInputView;
      PhoneInputView identifierPhoneInputView = rootView.findViewById(id);
      if (identifierPhoneInputView == null) {
        break missingId;
      }

      id = R.id.identifierTabLayout;
      TabLayout identifierTabLayout = rootView.findViewById(id);
      if (identifierTabLayout == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root that is not a FrameLayout throws
      // ClassCastException here, even if signInButton or signInProgressBar is also missing.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.signInButton;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInProgressBar;
      ProgressBar signInProgressBar = rootView.findViewById(id);
      if (signInProgressBar == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as rootLayout.
      return new FragmentSignInIdentifierFirstFormBinding((FrameLayout) rootView, emailOrUsernameEditText,
          emailOrUsernameTextInputLayout, formContainer, identifierPhoneInputView,
          identifierTabLayout, rootLayout, signInButton, signInProgressBar);
    }
    // Reached only by a break from the block above; getResourceName gives the name of the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
